/*
 * Sends a named event with no values to AppsFlyer, using the application instance as context.
 */
package com.syveno.android.core.utils;

import com.appsflyer.AppsFlyerLib;
import com.syveno.android.core.application.IXApplication;

/**
 * AppsFlyer 事件上报
 */
public class AppsFlyerUtils {

    //只有事件名, 不带值
    public static void AFSingleTrace(String eventName) {
        AppsFlyerLib.getInstance().logEvent(IXApplication.getIntance(), eventName, null);
    }
}
