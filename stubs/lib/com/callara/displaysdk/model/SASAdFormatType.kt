// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.model

enum class SASAdFormatType(val value: Int) {
    UNKNOWN(0),
    BANNER(1),
    INTERSTITIAL(2),
    NATIVE_AD(3),
    REWARDED_VIDEO(4)
}
