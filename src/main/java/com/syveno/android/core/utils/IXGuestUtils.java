/*
 * Decides guest status from whether a customer number is saved, and can send a guest to the login
 * screen as part of the same check.
 */
package com.syveno.android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syveno.android.module.login.IxLoginActivity;

/**
 * 游客: 没有登录的用户
 */
public class IXGuestUtils {

    public static boolean isGuest() {
        return TextUtils.isEmpty(SharedPreferencesUtils.getInstance().getCustomerNo());
    }

    /**
     * @param toLogin 游客时是否去登录
     */
    public static boolean isGuest(Context context, boolean toLogin) {
        boolean guest = isGuest();
        // The result is returned even after login is started, so callers can stop their own action
        // when it is true.
        if (guest && toLogin) {
            context.startActivity(new Intent(context, IxLoginActivity.class));
        }
        return guest;
    }
}
