package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, the service and its client, in memory: nothing is published
 * until publish() is called, doing the console's part; fetchAndActivate() then activates it.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private static final Map<String, Object> published = new HashMap<>();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> activated = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Publishes a value, as the console does. */
    public static void publish(String key, Object value) {
        synchronized (published) {
            published.put(key, value);
        }
    }

    /** Nothing is fetched over a network here, so no fetch can time out. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Settings are ignored; real Remote Config applies their fetch timeout and minimum
        // interval.
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this.defaults) {
            this.defaults.clear();
            this.defaults.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    /** Activates what is published; the result tells whether the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        boolean changed;
        synchronized (published) {
            synchronized (activated) {
                changed = !activated.equals(published);
                activated.clear();
                activated.putAll(published);
            }
        }
        return Tasks.forResult(changed);
    }

    /** The active value, or else the default, as a string; "" when neither is set. */
    public String getString(String key) {
        Object value;
        synchronized (activated) {
            value = activated.get(key);
        }
        if (value == null) {
            synchronized (defaults) {
                value = defaults.get(key);
            }
        }
        return value == null ? "" : String.valueOf(value);
    }
}
