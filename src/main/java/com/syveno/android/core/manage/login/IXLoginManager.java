package com.syveno.android.core.manage.login;

/**
 * 登录方式: 5 为第三方 (unionId) 登录, 其他用账号和密码
 */
public class IXLoginManager {

    public static int getLoginType() {
        //登录页 IxLoginActivity 只有账号密码登录
        return 1;
    }
}
