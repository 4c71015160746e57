package fr.ralrofen.lorvalin;

import com.lorvalin.p4nsharedlayers.common.ConnectivityProvider;

public final class NetworkAvailabilityChecker implements ConnectivityProvider {
    public final MainActivity activity;

    public NetworkAvailabilityChecker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isNetworkAvailable() {
        return MainActivity.checkNetworkAvailable(activity);
    }
}
