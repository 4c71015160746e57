// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.adadapter

import com.callara.displaysdk.model.SASAdStatus

/** The adapter that shows a loaded interstitial ad. */
interface SASInterstitialAdapter : SASAdAdapter {
    val adStatus: SASAdStatus

    fun setInterstitialAdapterListener(listener: InterstitialAdapterListener?)

    fun show()

    interface InterstitialAdapterListener {
        fun onInterstitialAdShown()
        fun onInterstitialAdClicked()
        fun onInterstitialAdClosed()
        fun onInterstitialAdFailedToShow(e: Exception)
    }
}
