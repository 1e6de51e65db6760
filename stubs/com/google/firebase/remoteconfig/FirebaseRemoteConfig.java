/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served by any registry). There is
 * no Remote Config server here: the values are the ones set through setDefaultsAsync, getString
 * reads them ("" for an unknown key), and a fetch completes at once, telling whether the values
 * changed since the last fetch. Tasks are play-services-tasks' own.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> lastFetched = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    // no server, so there is no fetch interval to keep
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = !lastFetched.equals(values);
        lastFetched.clear();
        lastFetched.putAll(values);
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
