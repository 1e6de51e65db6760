/*
 * Stand-in for the x2sdk library's AppActivities (not served by any registry): the app's stack of
 * live activities, with the members the app calls.
 */
package com.x2live.x2sdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppActivities {

    private static final AppActivities singleton = new AppActivities();

    private final List<Activity> activities = new ArrayList<>();

    public static AppActivities getSingleton() {
        return singleton;
    }

    public synchronized void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity on top of the stack, or null. */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every activity but the given one. */
    public synchronized void popAllActivityExceptOne(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    public static void finishAllActivities() {
        singleton.popAllActivityExceptOne(null);
    }
}
