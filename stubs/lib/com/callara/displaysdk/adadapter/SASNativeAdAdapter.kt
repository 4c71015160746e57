// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.adadapter

import android.view.View
import com.callara.displaysdk.model.SASAdInfo
import com.callara.displaysdk.model.SASNativeAdAssets

/** The adapter that lays a loaded native ad out in a view. */
interface SASNativeAdAdapter : SASAdAdapter {
    val nativeAdView: View

    override fun getAdInfo(): SASAdInfo

    fun getNativeAdAssets(): SASNativeAdAssets
}
