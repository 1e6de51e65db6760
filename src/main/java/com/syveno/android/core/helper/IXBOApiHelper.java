/*
 * Builds back-office requests. Each public method fills a map of named string fields and passes
 * it, with an endpoint from IXBoConfig, to request. request wraps the map through boParam and
 * hands it, with the typed callback, to IXSettingHttpOperate. Account values are read from
 * SharedPreferencesUtils, IXConfig and Constant at the time of the call.
 */
package com.syveno.android.core.helper;

import com.syveno.android.core.common.Constant;
import com.syveno.android.core.config.IXBoConfig;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.HttpUtils;
import com.syveno.android.core.utils.IXRsaBCUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.me.IXSettingHttpOperate;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 后台接口: 回复的 data 按回调的类型给出
 */
public class IXBOApiHelper {

    //KYC 状态: 0 未通过, 1 审核中, 2 通过, -1 冻结
    public static void getKycStatus(String customerId, IXHttpCallBack<Integer> callBack) {
        Map<String, String> pairs = new HashMap<>();
        pairs.put("customerId", customerId);
        request(IXBoConfig.URL_GET_KYC_STATUS, pairs, callBack);
    }

    //注册 (不校验验证码), 回复新客户号
    public static void regist(String email, String password, String entrance, IXHttpCallBack<String> callBack) {
        Map<String, String> pairs = new HashMap<>();
        pairs.put("email", email);
        pairs.put("password", password);
        // CompanyId and registAction are read from static fields at call time, so they must be set
        // before regist is called.
        pairs.put("companyId", String.valueOf(IXConfig.CompanyId));
        pairs.put("entrance", entrance);
        pairs.put("registAction", Constant.registAction);
        request(IXBoConfig.URL_BO_REGIST_WITHOUT_VERIFI, pairs, callBack);
    }

    //提款申请
    public static void withdraw(String amount, IXHttpCallBack<Integer> callBack) {
        Map<String, String> pairs = new HashMap<>();
        // The customer number and account id come from stored preferences; the numeric id is
        // turned into text.
        pairs.put("customerNumber", SharedPreferencesUtils.getInstance().getCustomerNo());
        pairs.put("tradeAccountId", String.valueOf(SharedPreferencesUtils.getInstance().getAccountId()));
        pairs.put("amount", amount);
        request(IXBoConfig.URL_WITH_DRAW, pairs, callBack);
    }

    //绑定手机号: registType 1 为邮箱注册的客户, registValue 是他的邮箱
    public static void bindPhone(short registType, String registValue, String mobilePhone, IXHttpCallBack<String> callBack) {
        Map<String, String> pairs = new HashMap<>();
        // The short is sent as its decimal text, so 1 becomes the string 1.
        pairs.put("registType", String.valueOf(registType));
        pairs.put("registValue", registValue);
        pairs.put("mobilePhone", mobilePhone);
        request(IXBoConfig.URL_BIND_EMAIL_PHONE, pairs, callBack);
    }

    /**
     * Any exception from building or sending is printed and dropped, so the callback gets no error
     * signal from this method.
     */
    private static <T> void request(String url, Map<String, String> pairs, IXHttpCallBack<T> callBack) {
        try {
            IXSettingHttpOperate.reuestServer(boParam(url, pairs), callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //后台请求的参数: 接口地址和时间戳加进 pairs, 整体用后台公钥加密
    public static Map<String, String> boParam(String url, Map<String, String> pairs) throws Exception {
        // Changes the caller's map in place: it gains _url, holding the URL-encoded endpoint, and
        // _timestamp, in milliseconds.
        pairs.put("_url", URLEncoder.encode(url, "utf-8"));
        pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
        Map<String, String> param = new HashMap<>();
        param.put("loginName", IXConfig.loginName);
        // The encrypted text covers every pair, including the two just added, while loginName
        // stays readable as a separate field of the returned three-entry map.
        param.put("param", IXRsaBCUtils.encrypt(IXRsaBCUtils.getPublicKey(), HttpUtils.buildParam(pairs)));
        param.put("_token", "");
        return param;
    }
}
