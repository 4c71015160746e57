/*
 * Adapts MainActivity to NetworkStateProvider. Each query is delegated to
 * MainActivity.checkNetworkAvailable, with no caching.
 */
package fr.ralrofen.lorvalin;

import com.lorvalin.p4nsharedlayers.common.NetworkStateProvider;

public final class NetworkAvailabilityChecker implements NetworkStateProvider {
    public final MainActivity activity;

    public NetworkAvailabilityChecker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isNetworkAvailable() {
        return MainActivity.checkNetworkAvailable(activity);
    }
}
