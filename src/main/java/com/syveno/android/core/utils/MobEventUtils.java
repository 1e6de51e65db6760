/*
 * Forwards a named event id, with the given context, to the MobclickAgent analytics library.
 */
package com.syveno.android.core.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟事件统计
 */
public class MobEventUtils {

    public static void MobAppEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
