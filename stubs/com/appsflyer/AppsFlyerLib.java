/*
 * Stand-in for AppsFlyer's AppsFlyerLib. The served SDK (com.appsflyer:af-android-sdk 6.13.0) does
 * not run on the host JVM: its first logEvent fails with NoClassDefFoundError for the optional
 * com.appsflyer.lvl.AppsFlyerLVL, which the JVM's verifier needs and the AAR does not hold. This one
 * records the events the app logs and sends nothing.
 */
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /** Logged events, oldest first: name and a copy of its values (null when none were given). */
    public final List<Event> events = new ArrayList<>();

    public static class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Event(eventName, eventValues == null ? null : new HashMap<>(eventValues)));
    }
}
