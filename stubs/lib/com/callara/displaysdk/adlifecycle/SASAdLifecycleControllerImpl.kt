// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.adlifecycle

import android.content.Context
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

    override fun onAdLoaded() {}
}
