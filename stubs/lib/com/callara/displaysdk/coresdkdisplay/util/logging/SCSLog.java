// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
package com.callara.displaysdk.coresdkdisplay.util.logging;

import android.util.Log;

/** The core SDK's console log. */
public class SCSLog {

    private static SCSLog sharedInstance;

    public static synchronized SCSLog getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new SCSLog();
        }
        return sharedInstance;
    }

    public void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
