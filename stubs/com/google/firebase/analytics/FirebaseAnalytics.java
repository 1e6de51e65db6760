/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics (not served by any registry): one instance per
 * application that records what the app gives it (events with their parameters, user properties,
 * default event parameters) and sends nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseAnalytics {

    // one per application, as Firebase keeps it
    private static final Map<Context, FirebaseAnalytics> instances = new WeakHashMap<>();

    /** Logged events, oldest first: name and a copy of its parameters (null when none were given). */
    public final List<Event> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();
    public Bundle defaultEventParameters;

    public static class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        FirebaseAnalytics instance = instances.get(context.getApplicationContext());
        if (instance == null) {
            instance = new FirebaseAnalytics();
            instances.put(context.getApplicationContext(), instance);
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Event(name, params == null ? null : new Bundle(params)));
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public synchronized void setDefaultEventParameters(Bundle parameters) {
        defaultEventParameters = parameters == null ? null : new Bundle(parameters);
    }
}
