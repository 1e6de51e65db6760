/*
 * Sends the BO login form to the login address through IXSettingHttpOperate.request.
 */
package com.syveno.android.module.login;

import com.syveno.android.core.config.IXBoConfig;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.module.me.IXSettingHttpOperate;

import java.util.Map;

/**
 * 登录接口
 */
public class IXLoginHttpOperate {

    /**
     * BO登录: 表单 {loginName, param} 发到登录地址, 整个回复就是 BoLoginResp
     */
    public static <T> void loginBo(Map<String, String> params, IXHttpCallBack<T> callBack) {
        // With envelope false, no code check or unwrapping is done here; the code is left to the
        // caller, and the callback runs on the main thread.
        IXSettingHttpOperate.request(IXConfig.API_DOMAIN_URL + IXBoConfig.URL_BO_LOGIN, params, callBack, false);
    }
}
