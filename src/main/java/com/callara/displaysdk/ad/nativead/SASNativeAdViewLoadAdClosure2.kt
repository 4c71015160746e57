/*
 * Runs a native ad load for one placement as a suspend lambda and reports the outcome through
 * adView.listenerHandler. A successful loadAdCoroutine stores the placement on the view, then
 * posts onNativeAdLoaded with the returned pair's two values. An SASException posts
 * onNativeAdFailedToLoad instead.
 */
package com.callara.displaysdk.ad.nativead

import com.callara.displaysdk.exception.SASException
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.util.SASLog
import kotlinx.coroutines.CoroutineScope

internal class SASNativeAdViewLoadAdClosure2(
    private val adView: SASNativeAdView,
    private val adPlacement: SASAdPlacement
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            //1. Retrieve ad data and process it
            val adAndAssets = adView.loadAdCoroutine(adPlacement)
            //2. Notify the ad was loaded
            adView.adPlacement = adPlacement
            adView.listenerHandler.post {
                SASLog.logInfo("SASNativeAdView did load ad successfully")

                // Notify ad is loaded
                adView.nativeAdListener?.onNativeAdLoaded(adAndAssets.first, adAndAssets.second)
            }
        } catch (failure: SASException) {
            adView.listenerHandler.post {
                SASLog.logError("SASNativeAdView did fail to load ad: $failure")

                // Notify ad failed to load
                adView.nativeAdListener?.onNativeAdFailedToLoad(failure)
            }
        }
        // Reached after either branch, so the view drops its job reference once this load has
        // settled.
        adView.currentLoadingJob = null
    }
}
