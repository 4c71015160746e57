// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.adlifecycle

import android.content.Context
import android.view.View
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

internal class SASAdLifecycleControllerImpl(
    private val context: Context,
    private val viewabilityCheckInterval: Long,
    private val remoteLoggerManager: SASRemoteLoggerManager
) : SASAdLifecycleController {
    override val audioPlaybackListenerList: MutableList<SASAdLifecycleController.AudioPlaybackListener> = mutableListOf()
    var ad: SASAd? = null
        private set

    override fun configure(ad: SASAd, remoteConfig: SCSRemoteConfig) {
        this.ad = ad
    }

    private var adViewController: SASAdViewController? = null
    private var trackedView: View? = null

    override fun onAdLoaded() {}

    override fun setAdViewController(adViewController: SASAdViewController?) {
        this.adViewController = adViewController
    }

    override fun setupViewabilityManager(view: View) {
        trackedView = view
    }

    override fun startViewabilityTracking() {}

    override fun stopViewabilityTracking(notify: Boolean) {}

    override fun onAppOrientationChange(orientation: Int) {}

    override fun onImpression() {}

    /** A click on the ad: the holding view is told (the ad's click url is opened by the ad's renderer). */
    override fun onAdClicked(clickUrl: String?) {
        adViewController?.onAdClicked()
    }
}
