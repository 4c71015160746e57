// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.adlifecycle

import android.view.View

/** What a rendered ad asks of the view that holds it. */
interface SASAdViewController {
    fun closeAdView(animate: Boolean)
    fun expandAdView(animate: Boolean)
    fun onAdClicked()
    fun unloadAd(placeholderView: View?)
}
