// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.util

import android.util.Log

/** The SDK's console log. */
object SASLog {
    private const val TAG = "CallaraDisplaySDK"

    @JvmStatic fun logDebug(message: String) { Log.d(TAG, message) }
    @JvmStatic fun logDebug(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun logInfo(message: String) { Log.i(TAG, message) }
    @JvmStatic fun logWarning(message: String) { Log.w(TAG, message) }
    @JvmStatic fun logError(message: String) { Log.e(TAG, message) }
}
