// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.adadapter

import android.view.View

/** The adapter that renders a loaded banner ad into a view. */
interface SASBannerAdapter : SASAdAdapter {
    val adView: View?
}
