// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.model

import com.callara.displaysdk.ad.nativead.SASNativeAdViewBinder

/** Customizations of the ad adapters: the binder a native ad adapter lays its assets out with. */
class SASAdAdapterCustomizationFactories(
    val nativeAdViewBinderFactory: ((SASNativeAdAssets) -> SASNativeAdViewBinder?)? = null
)
