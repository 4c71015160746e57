/*
 * Holds a process-wide web view address that starts at a built-in default and is replaced by the
 * "webview_url" Remote Config value after a successful fetch. init first logs whether an
 * installation auth token can be obtained, then sets a one-hour minimum fetch interval and fetches
 * and activates config. The completion callback, scoped to the given activity, writes the shared
 * static field, so getWebviewUrl returns the default until that callback has run.
 */
package fr.ralrofen.lorvalin.commons;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import fr.ralrofen.lorvalin.MainActivity;

public class FirebaseManager {
    private static FirebaseManager instance;
    /**
     * Static, so every caller sees the value written by the fetch callback.
     */
    private static String webviewUrl = "https://campsite-finder.example/mobile/old/subscription";

    private FirebaseManager() {}

    public static FirebaseManager getInstance() {
        if (instance == null) {
            instance = new FirebaseManager();
        }

        return instance;
    }

    public static String getWebviewUrl() {
        return webviewUrl;
    }

    public void init(MainActivity activity) {
        // Passing false accepts a cached token instead of forcing a refresh; the result is only
        // logged.
        FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
            @Override
            public void onComplete(@NonNull Task<InstallationTokenResult> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    Log.d("Installations", "Installation auth token retrieved");
                } else {
                    Log.e("Installations", "Unable to get Installation auth token");
                }
            }
        });

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Fetches within 3600 seconds of the last one are served from cache rather than the
        // network.
        mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build());

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        // True when newly fetched values were activated, false if the active set
                        // was already current.
                        boolean updated = task.getResult();
                        Log.d("RemoteConfig", "Config params updated: " + updated);

                        String url = mFirebaseRemoteConfig.getString("webview_url");
                        Log.d("RemoteConfig", "webview_url: " + url);

                        webviewUrl = url;
                    } else {
                        // On failure webviewUrl keeps its previous value.
                        Log.e("RemoteConfig", "Fetch failed");
                    }
                });
    }
}
