// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.model

/** The parts of a native ad that the app's layout shows. */
class SASNativeAdAssets(
    val title: String?,
    val body: String?,
    val callToAction: String?,
    val advertiser: String?,
    val rating: Double?,
    val iconImage: ViewAsset?,
    val mainView: ViewAsset?
) {
    /** An image of the ad: its url and, when known, its size. */
    class ViewAsset(val url: String, private val _width: Int?, private val _height: Int?) {
        val width: Int get() = _width ?: 0
        val height: Int get() = _height ?: 0
    }
}
