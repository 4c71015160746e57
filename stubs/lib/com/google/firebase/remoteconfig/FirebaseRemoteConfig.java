// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): no config server can be
// reached here, so a fetch fails and the values stay the defaults (a key without a default reads "").
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new Exception("The remote config server can't be reached"));
    }

    /** No value was fetched and the app sets no defaults: every key reads "". */
    public String getString(String key) {
        return "";
    }
}
