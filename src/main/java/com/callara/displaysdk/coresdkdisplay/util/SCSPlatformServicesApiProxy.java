/*
 * Declares the platform services calls for advertising ID, limit-ad-tracking state and location,
 * with constants holding each method's name as a plain string.
 */
package com.callara.displaysdk.coresdkdisplay.util;

import android.content.Context;
import android.location.Location;

public interface SCSPlatformServicesApiProxy {
    String GET_ADVERTISING_ID_METHOD_NAME = "getAdvertisingID";
    String IS_LIMIT_AD_TRACKING_ENABLED_METHOD_NAME = "isLimitAdTrackingEnabled";
    String GET_LOCATION_METHOD_NAME = "getPlatformLocation";

    String getAdvertisingID(Context context);

    boolean isLimitAdTrackingEnabled(Context context);

    Location getPlatformLocation();
}
