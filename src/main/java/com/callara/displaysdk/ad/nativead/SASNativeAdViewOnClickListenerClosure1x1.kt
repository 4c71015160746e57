/*
 * Coroutine body that reports a native ad click to the current lifecycle controller, if there is
 * one.
 */
package com.callara.displaysdk.ad.nativead

import kotlinx.coroutines.CoroutineScope

internal class SASNativeAdViewOnClickListenerClosure1x1(private val adView: SASNativeAdView) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        adView.currentAdLifecycleController?.onAdClicked(null)
    }
}
