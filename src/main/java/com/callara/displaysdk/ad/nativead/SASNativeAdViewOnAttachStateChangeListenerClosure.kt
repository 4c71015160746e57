/*
 * Ties viewability tracking to window attachment: attaching starts it, and detaching stops it.
 */
package com.callara.displaysdk.ad.nativead

import android.view.View

class SASNativeAdViewOnAttachStateChangeListenerClosure(private val adView: SASNativeAdView) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(attachedView: View) {

        // Setup runs once, on the first attach that has a controller. Without a controller the
        // flag stays false, so a later attach retries.
        if(!adView.viewabilityManagerSetupDone){
            adView.currentAdLifecycleController?.let { controller ->
                controller.setupViewabilityManager(attachedView)
                adView.viewabilityManagerSetupDone = true
            }
        }
        adView.currentAdLifecycleController?.startViewabilityTracking()
    }

    override fun onViewDetachedFromWindow(v: View) {
        adView.currentAdLifecycleController?.stopViewabilityTracking(true)
    }
}
