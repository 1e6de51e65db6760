/*
 * Stand-in for Umeng's MobclickAgent (not served by any registry): records the events the app
 * reports and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    /** Reported event ids, oldest first. */
    public static final List<String> events = new ArrayList<>();

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
    }
}
