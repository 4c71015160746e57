// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.ad.interstitial

import android.app.Activity

/** The full-screen activity an interstitial is shown in (no ad is served here, so it shows nothing). */
class SASInterstitialActivity : Activity()
