// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.model

/** The ads of one ad call answer, and the pixel to call if none of them is rendered. */
class SASAdResponse(val ads: List<SASAd>, val noAdUrl: String? = null)
