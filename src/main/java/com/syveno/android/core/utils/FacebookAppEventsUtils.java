/*
 * Writes each named app event as a debug log line through IXLog.
 */
package com.syveno.android.core.utils;

import android.content.Context;

import com.syveno.android.core.common.IXLog;

/**
 * Facebook 事件: 这个版本没有接入 Facebook SDK, 只记日志
 */
public class FacebookAppEventsUtils {

    public static void AppEventsLogger(Context context, String eventName) {
        IXLog.d("facebook event " + eventName);
    }
}
