/*
 * Coroutine step that installs a chosen adapter's native view in the ad view and makes it the
 * active ad. It adds that view to rootContainer, records the lifecycle controller and adapter on
 * adView, sets up tracking, then gives the controller the current orientation.
 */
package com.callara.displaysdk.ad.nativead

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.callara.displaysdk.adadapter.SASNativeAdAdapter
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import kotlinx.coroutines.CoroutineScope

internal class SASNativeAdViewLoadAdCoroutineClosure2(
    private val adView: SASNativeAdView,
    private val currentAdapter: SASNativeAdAdapter,
    private val lifecycleController: SASAdLifecycleController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Fills the container's width, while the height follows the ad content.
        adView.rootContainer.addView(currentAdapter.nativeAdView, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        adView.currentAdLifecycleController = lifecycleController
        adView.currentSelectedAdapter = currentAdapter

        adView.setupTrackedView(adView)

        //Notify our viewability manager about orientation change
        lifecycleController.onAppOrientationChange(adView.context.resources.configuration.orientation)
    }
}
