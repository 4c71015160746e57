// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.adadapter

import com.callara.displaysdk.model.SASAd

/** The adapter chosen for an ad response, with the ad it renders ([selectedAd]) and the response's base ad. */
class SASAdAdapterSelectorResponse<T : SASAdAdapter>(
    val selectedAdapter: T,
    val selectedAd: SASAd,
    val selectedBaseAd: SASAd
)
