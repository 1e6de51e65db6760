/*
 * Keeps the current user's type as a string in shared preferences and reads it back as a number,
 * returning 0 for guests before any stored value is looked at.
 */
package com.syveno.android.core.utils;

import android.text.TextUtils;

/**
 * 用户类型: 0 游客, 1 模拟, 2 实盘, 3 游戏
 */
public class IXOtherUtils {

    private static final String KEY_NEW_USER_TYPE = "newUserType";

    public static int getNewUserType() {
        if (IXGuestUtils.isGuest()) {
            return 0;
        }
        String type = SharedPreferencesUtils.getInstance().getStringValue(KEY_NEW_USER_TYPE);
        // 登录后未切换过账号的用户是模拟账号
        return TextUtils.isEmpty(type) ? 1 : Integer.parseInt(type);
    }

    //登录或切换账号后记下当前账号的类型
    public static void setNewUserType(int type) {
        SharedPreferencesUtils.getInstance().setStringValue(KEY_NEW_USER_TYPE, String.valueOf(type));
    }

    //登录或退出时忘掉记下的类型
    public static void clearNewUserType() {
        // An empty value makes getNewUserType report 1 for a logged-in user.
        SharedPreferencesUtils.getInstance().setStringValue(KEY_NEW_USER_TYPE, "");
    }
}
