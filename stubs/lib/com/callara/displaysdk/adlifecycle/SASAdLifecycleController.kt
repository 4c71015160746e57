// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.adlifecycle

import android.view.View
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.model.SASAd

/** Follows a rendered ad (loaded, audio playback) for the SDK's managers. */
interface SASAdLifecycleController {
    val audioPlaybackListenerList: MutableList<AudioPlaybackListener>

    fun configure(ad: SASAd, remoteConfig: SCSRemoteConfig)

    fun onAdLoaded()

    fun setAdViewController(adViewController: SASAdViewController?)

    fun setupViewabilityManager(view: View)

    fun startViewabilityTracking()

    fun stopViewabilityTracking(notify: Boolean)

    fun onAppOrientationChange(orientation: Int)

    fun onImpression()

    fun onAdClicked(clickUrl: String?)

    interface AudioPlaybackListener {
        fun onAudioPlaybackStart()
        fun onAudioPlaybackStop()
    }
}
