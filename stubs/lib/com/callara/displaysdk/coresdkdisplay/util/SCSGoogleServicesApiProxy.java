// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
// Google Play services (advertising id) can't run here: no advertising id, tracking limited, no platform location.
package com.callara.displaysdk.coresdkdisplay.util;

import android.content.Context;
import android.location.Location;

public class SCSGoogleServicesApiProxy implements SCSPlatformServicesApiProxy {

    public SCSGoogleServicesApiProxy(Context context) {
    }

    @Override
    public String getAdvertisingID(Context context) {
        return null;
    }

    @Override
    public boolean isLimitAdTrackingEnabled(Context context) {
        return true;
    }

    @Override
    public Location getPlatformLocation() {
        return null;
    }
}
