// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
// Its ad loading goes through the SDK's own chain (SASAdLoadingManagerImpl and the ad call), as the interstitial
// manager's does; the ad server is not served here, so a load ends on the listener's failure ("no ad") path.
package com.callara.displaysdk.ad.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.callara.displaysdk.adadapter.SASAdAdapterSelectorImpl
import com.callara.displaysdk.adadapter.SASBannerAdapter
import com.callara.displaysdk.adlifecycle.SASAdLifecycleControllerImpl
import com.callara.displaysdk.adloading.SASAdLoadingManagerImpl
import com.callara.displaysdk.adprovider.SASAdProviderImpl
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackControllerImpl
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.SCSCustomerFeedbackRemoteLoggerImpl
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSLibraryInfo
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentity
import com.callara.displaysdk.exception.SASException
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdInfo
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.network.SASAdCallManagerImpl
import com.callara.displaysdk.remoteconfig.SASRemoteConfigManagerImpl
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManagerImpl
import com.callara.displaysdk.uicomponent.customerfeedback.SASCustomerFeedbackButtonView
import com.callara.displaysdk.util.SASClickThroughManagerImpl
import com.callara.displaysdk.util.SASConfiguration
import com.callara.displaysdk.util.SASLibraryInfo
import com.callara.displaysdk.util.SASLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A view showing banner ads; its [BannerListener] hears the load, click and failure events. */
open class SASBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface BannerListener {
        fun onBannerAdLoaded(adInfo: SASAdInfo)
        fun onBannerAdFailedToLoad(exception: SASException)
        fun onBannerAdClicked()
        fun onBannerAdExpanded()
        fun onBannerAdCollapsed()
        fun onBannerAdAudioStart()
        fun onBannerAdAudioStop()
        fun onBannerAdRequestClose()
    }

    private var bannerListener: BannerListener? = null
    private var currentLoadingJob: Job? = null
    private var currentAdapter: SASBannerAdapter? = null
    private var listenerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    fun setBannerListener(listener: BannerListener?) {
        bannerListener = listener
    }

    fun loadAd(adPlacement: SASAdPlacement) {
        currentLoadingJob?.cancel()
        listenerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        SASLog.logInfo("SASBannerView is loading ad for placement: $adPlacement")
        currentLoadingJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val adapter = loadAdCoroutine(adPlacement)
                currentAdapter = adapter
                val adInfo = adapter.getAdInfo() ?: SASAdInfo(null, null, null, null, null, emptyMap())
                listenerHandler.post {
                    adapter.adView?.let { removeAllViews(); addView(it) }
                    bannerListener?.onBannerAdLoaded(adInfo)
                }
            } catch (exception: Exception) {
                val sasException = exception as? SASException ?: SASException(SASException.Type.UNKNOWN_ISSUE, exception.message)
                SASLog.logError("SASBannerView did fail to load ad: $sasException")
                listenerHandler.post { bannerListener?.onBannerAdFailedToLoad(sasException) }
            }
        }
    }

    private suspend fun loadAdCoroutine(adPlacement: SASAdPlacement): SASBannerAdapter {
        val appContext = context.applicationContext
        val contextInfo = SASContextInfo(
            SASLibraryInfo,
            SCSLibraryInfo.getSharedInstance(),
            SCSDeviceInfo,
            SCSIdentity(appContext, SASConfiguration.publisherUserIdentifier),
            SCSAppUtil.getSharedInstance(appContext),
            SCSNetworkInfo.getNetworkType()
        )
        val remoteLoggerManager = SASRemoteLoggerManagerImpl(SASAdFormatType.BANNER, contextInfo, SASConfiguration)
        val customerFeedbackRemoteLogger = SCSCustomerFeedbackRemoteLoggerImpl()
        val loadingManager = SASAdLoadingManagerImpl(
            adProvider = SASAdProviderImpl(SASAdCallManagerImpl(contextInfo), SASConfiguration.adCallTimeout),
            adapterSelector = SASAdAdapterSelectorImpl(appContext),
            adLifecycleController = SASAdLifecycleControllerImpl(appContext, 300L, remoteLoggerManager),
            remoteConfigManager = SASRemoteConfigManagerImpl(appContext),
            remoteLoggerManager = remoteLoggerManager,
            openMeasurementManager = SCSOpenMeasurementManager.getInstance(),
            customerFeedbackRemoteLogger = customerFeedbackRemoteLogger,
            customerFeedbackController = SCSCustomerFeedbackControllerImpl(
                applicationContext = appContext,
                version = contextInfo.libraryInfo.version,
                customerFeedbackRemoteLogger = customerFeedbackRemoteLogger,
                feedbackButtonView = SASCustomerFeedbackButtonView(appContext),
                contextFunction = { url: String -> SASClickThroughManagerImpl(appContext).open(url) }
            ),
            contextInfo = contextInfo,
            sdkConfiguration = SASConfiguration
        )
        return loadingManager.loadAd(
            adPlacement = adPlacement,
            expectedAdapterInterface = SASBannerAdapter::class.java,
            expectedFormatTypes = listOf(SASAdFormatType.BANNER)
        )
    }

    fun onDestroy() {
        currentLoadingJob?.cancel()
        currentAdapter?.onDestroy()
        currentAdapter = null
        removeAllViews()
    }
}
