package com.callara.displaysdk.ad.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.callara.displaysdk.adadapter.SASAdAdapterSelectorImpl
import com.callara.displaysdk.adadapter.SASInterstitialAdapter
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adlifecycle.SASAdLifecycleControllerImpl
import com.callara.displaysdk.adloading.SASAdLoadingManager
import com.callara.displaysdk.adloading.SASAdLoadingManagerImpl
import com.callara.displaysdk.adprovider.SASAdProviderImpl
import com.callara.displaysdk.bidding.SASBiddingAdResponse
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
import com.callara.displaysdk.model.SASAdStatus
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.network.SASAdCallManagerImpl
import com.callara.displaysdk.remoteconfig.SASRemoteConfigManagerImpl
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManagerImpl
import com.callara.displaysdk.uicomponent.customerfeedback.SASCustomerFeedbackButtonView
import com.callara.displaysdk.util.SASClickThroughManagerImpl
import com.callara.displaysdk.util.SASConfiguration
import com.callara.displaysdk.util.SASConfigurationInterface
import com.callara.displaysdk.util.SASLibraryInfo
import com.callara.displaysdk.util.SASLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.reflect.KClass

/**
 * The [SASInterstitialManager] is the class used to manage and display interstitial ads.
 * Interstitials are full screen ads that you can display to users at appropriate points in the app,
 * such as before the next screen loads or as a break after a game level.
 *
 * The interstitial manager listener (provided by the user) is notified of various
 * events that happen during the interstitial ad (load, display, close, click, audio or error).
 *
 */
public class SASInterstitialManager internal constructor(
    context: Context,
    public val adPlacement: SASAdPlacement,
    public val biddingAdResponse: SASBiddingAdResponse? = null,
    private val sasConfiguration: SASConfigurationInterface = SASConfiguration,
    private val adLifecycleControllerFactory: (SASRemoteLoggerManager) -> SASAdLifecycleController = { createAdLifecycleController(context, it) },
    private val adLoadingManagerFactory: (contextInfo: SASContextInfo, adLifecycleController: SASAdLifecycleController, remoteLoggerManager: SASRemoteLoggerManager) -> SASAdLoadingManager = { contextInfo, adLifecycleController, remoteLoggerManager ->
        createAdLoadingManager(
            sasConfiguration = sasConfiguration,
            context = context,
            contextInfo = contextInfo,
            adLifecycleController = adLifecycleController,
            remoteLoggerManager = remoteLoggerManager
        )
    }
) : SASInterstitialAdapter.InterstitialAdapterListener {

    /**
     * Interface of a SASInterstitialManager listener. This listener receives events when interstitial
     * ad events occur, such as loading, showing, or clicked.
     */
    public interface InterstitialManagerListener {
        /**
         * Notify the user that the interstitial ad was shown successfully.
         */
        public fun onInterstitialAdShown()

        /**
         * Notify the user that the interstitial ad was clicked successfully.
         */
        public fun onInterstitialAdClicked()

        /**
         * Notify the user that the interstitial ad was closed successfully.
         */
        public fun onInterstitialAdClosed()

        /**
         * Notify the user that the interstitial ad was loaded successfully.
         *
         * @param adInfo The object providing information about the ad which have been loaded.
         */
        public fun onInterstitialAdLoaded(adInfo: SASAdInfo)

        /**
         * Notify the user that the interstitial ad did not load successfully.
         *
         * @param exception The [SASException] object that provides the exception and error details.
         */
        public fun onInterstitialAdFailedToLoad(exception: SASException)

        /**
         * Notify the user that the interstitial ad did not show successfully.
         *
         * @param exception The [SASException] object that provides the exception and error details.
         */
        public fun onInterstitialAdFailedToShow(exception: SASException)

        /**
         * Notify the user that the interstitial ad triggers audio playback.
         */
        public fun onInterstitialAdAudioStart() {}

        /**
         * Notify the user that the interstitial ad stops triggering audio playback.
         */
        public fun onInterstitialAdAudioStop() {}
    }

    public companion object {

        public val interstitialActivityKClass: KClass<SASInterstitialActivity> = SASInterstitialActivity::class

        /**
         * These helpers run inside posted runnables. The listener is read when the runnable
         * executes, so a listener replaced before delivery receives the event.
         */
        private fun notifyAdClosed(manager: SASInterstitialManager) {
            SASLog.logInfo("SASInterstitialManager did close")
            manager.interstitialManagerListener?.onInterstitialAdClosed()
        }

        private fun notifyAdFailedToShow(
            exception: Exception,
            manager: SASInterstitialManager
        ) {
            SASLog.logError("SASInterstitialManager did fail to show ad: $exception")
            // Exceptions that are not SASException are wrapped as UNKNOWN_ISSUE with their
            // message, so the listener always receives a SASException.
            val sasException = exception as? SASException
                ?: SASException(SASException.Type.UNKNOWN_ISSUE, exception.message)

            manager.interstitialManagerListener?.onInterstitialAdFailedToShow(sasException)
        }

        private fun notifyAdAlreadyLoaded(
            manager: SASInterstitialManager
        ) {
            SASLog.logInfo("SASInterstitialManager is already loaded")
            // Reports the info of the adapter already held, the same data a fresh load would have
            // delivered.
            manager.interstitialManagerListener?.onInterstitialAdLoaded(manager.adInfo)
        }

        private fun notifyAdLoadFailedShowing(manager: SASInterstitialManager) {
            val exception = SASException(
                SASException.Type.AD_LOADING_ERROR,
                "An interstitial is currently shown on the screen."
            )
            SASLog.logError("SASInterstitialManager did fail to load ad: $exception")
            manager.interstitialManagerListener?.onInterstitialAdFailedToLoad(exception)
        }

        private fun notifyAdShown(manager: SASInterstitialManager) {
            SASLog.logInfo("SASInterstitialManager did show successfully")
            manager.interstitialManagerListener?.onInterstitialAdShown()
        }

        private fun notifyAdClicked(manager: SASInterstitialManager) {
            SASLog.logInfo("SASInterstitialManager has been clicked")
            manager.interstitialManagerListener?.onInterstitialAdClicked()
        }

        private fun notifyAdLoadFailedPending(manager: SASInterstitialManager) {
            val exception = SASException(SASException.Type.PENDING_AD_LOADING)
            SASLog.logError("SASInterstitialManager did fail to load ad: $exception")
            manager.interstitialManagerListener?.onInterstitialAdFailedToLoad(exception)
        }

        private fun createAdLoadingManager(
            sasConfiguration: SASConfigurationInterface,
            context: Context,
            contextInfo: SASContextInfo,
            adLifecycleController: SASAdLifecycleController,
            remoteLoggerManager: SASRemoteLoggerManager
        ): SASAdLoadingManagerImpl {
            // One remote logger instance is shared by the loading manager and the feedback
            // controller.
            val customerFeedbackRemoteLogger = SCSCustomerFeedbackRemoteLoggerImpl()
            val adCallManager = SASAdCallManagerImpl(contextInfo)
            // The ad call timeout comes from the configuration passed to this manager.
            val adProvider = SASAdProviderImpl(adCallManager, sasConfiguration.adCallTimeout)
            val adAdapterSelector = SASAdAdapterSelectorImpl(context)
            // Long-lived components receive the application context. The adapter selector receives
            // the context as given.
            val remoteConfigManager = SASRemoteConfigManagerImpl(context.applicationContext)
            val scsOpenMeasurementManager = SCSOpenMeasurementManager.getInstance()

            // Click-throughs from the feedback button are opened with the application context.
            val customerFeedbackController = SCSCustomerFeedbackControllerImpl(
                applicationContext = context.applicationContext,
                version = contextInfo.libraryInfo.version,
                customerFeedbackRemoteLogger = customerFeedbackRemoteLogger,
                feedbackButtonView = SASCustomerFeedbackButtonView(context.applicationContext),
                contextFunction = { url: String -> openClickThrough(context, url) }
            )

            return SASAdLoadingManagerImpl(
                adProvider = adProvider,
                adapterSelector = adAdapterSelector,
                adLifecycleController = adLifecycleController,
                remoteConfigManager = remoteConfigManager,
                remoteLoggerManager = remoteLoggerManager,
                openMeasurementManager = scsOpenMeasurementManager,
                customerFeedbackRemoteLogger = customerFeedbackRemoteLogger,
                customerFeedbackController = customerFeedbackController,
                contextInfo = contextInfo,
                sdkConfiguration = sasConfiguration
            )
        }

        private fun openClickThrough(context: Context, clickUrl: String) {
            SASClickThroughManagerImpl(context.applicationContext).open(clickUrl)
        }

        private fun createAdLifecycleController(context: Context, remoteLoggerManager: SASRemoteLoggerManager): SASAdLifecycleControllerImpl {
            return SASAdLifecycleControllerImpl(
                context.applicationContext,
                300L,
                remoteLoggerManager
            )
        }
    }

    private var currentLoadingJob: Job? = null
    // Listener events are posted to the looper of the thread that created the manager, or to the
    // main looper when that thread has none. loadAd re-captures it.
    private var listenerHandler: Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private var currentSelectedAdapter: SASInterstitialAdapter? = null
    public var interstitialManagerListener: InterstitialManagerListener? = null

    private val applicationContext: Context = context.applicationContext

    // With no adapter held, an all-null SASAdInfo with an empty map is returned instead of null.
    internal val adInfo: SASAdInfo
        get() = currentSelectedAdapter?.getAdInfo() ?: SASAdInfo(null, null, null, null, null, emptyMap())


    /** Get current interstitial ad status. */
    public val adStatus: SASAdStatus
        get() {
            // While a load job exists and has not completed, the status is LOADING whatever the
            // adapter reports. A null job, or one that finished (success, failure or
            // cancellation), falls through to the adapter's status, or NOT_AVAILABLE when no
            // adapter is held.
            return when {
                currentLoadingJob?.isCompleted == false -> {
                    SASAdStatus.LOADING
                }

                else -> currentSelectedAdapter?.adStatus ?: SASAdStatus.NOT_AVAILABLE
            }
        }

    /**
     * Construct an [SASInterstitialManager] object.
     *
     * @param activity the host [Activity].
     * @param adPlacement the [SASAdPlacement] object used to identify the ad which will be
     * fetched and loaded.
     */
    public constructor(activity: Activity, adPlacement: SASAdPlacement) : this(
        activity as Context,
        adPlacement
    )

    /**
     * Construct an [SASInterstitialManager] object from a [SASBiddingAdResponse].
     *
     * @param activity the host [Activity].
     * @param biddingAdResponse the [SASBiddingAdResponse] object which will be rendered.
     */
    public constructor(activity: Activity, biddingAdResponse: SASBiddingAdResponse) : this(
        context = activity,
        adPlacement = biddingAdResponse.adPlacement,
        biddingAdResponse = biddingAdResponse
    )

    /**
     * Construct an [SASInterstitialManager] object.
     *
     * @param context the host [context].
     * @param adPlacement the [SASAdPlacement] object used to identify the ad which will be
     * fetched and loaded.
     */
    public constructor(context: Context, adPlacement: SASAdPlacement) : this(
        context = context,
        adPlacement = adPlacement,
        biddingAdResponse = null
    )

    /**
     * Construct an [SASInterstitialManager] object from a [SASBiddingAdResponse].
     *
     * @param context the host [context].
     * @param biddingAdResponse the [SASBiddingAdResponse] object which will be rendered.
     */
    public constructor(context: Context, biddingAdResponse: SASBiddingAdResponse) : this(
        context = context,
        adPlacement = biddingAdResponse.adPlacement,
        biddingAdResponse = biddingAdResponse
    )

    // Also drops the lifecycle controller, so both are released together after a close or before a
    // new load.
    private fun reset() {
        currentSelectedAdapter?.onDestroy()
        currentSelectedAdapter = null
        currentAdLifecycleController = null
    }

    /**
     * Load an interstitial ad for a placement ID. The interstitial manager listener is notified (on
     * the calling thread's looper, or the main looper) of various events happening during the ad
     * (load, display, click or error).
     */
    public fun loadAd() {
        // Re-captured on each load so this load's callbacks go to the caller's looper, even if
        // loadAd runs on a different thread than construction.
        listenerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        when (adStatus) {
            // The LOADING, SHOWING and READY cases start no load. They are still reported through
            // post, so the listener is never called from inside loadAd itself.
            SASAdStatus.LOADING -> listenerHandler.post { notifyAdLoadFailedPending(this) }
            SASAdStatus.SHOWING -> listenerHandler.post { notifyAdLoadFailedShowing(this) }
            SASAdStatus.READY -> listenerHandler.post { notifyAdAlreadyLoaded(this) }
            SASAdStatus.NOT_AVAILABLE -> {
                // The previous adapter is destroyed before a new load, so only one adapter is held
                // at a time.
                reset()
                SASLog.logInfo("SASInterstitialManager is loading ad for placement: $adPlacement")
                // Each load runs on a fresh IO scope. currentLoadingJob keeps the job so adStatus
                // can report LOADING until it completes.
                val coroutineScope = CoroutineScope(Dispatchers.IO)
                currentLoadingJob = coroutineScope.launch {
                    try {
                        loadAdCoroutine()
                        // adInfo is read when the posted runnable runs, from the adapter that
                        // loadAdCoroutine stored before returning.
                        listenerHandler.post { interstitialManagerListener?.onInterstitialAdLoaded(adInfo) }
                    } catch (exception: Exception) {
                        // Exceptions that are not SASException are wrapped as UNKNOWN_ISSUE,
                        // keeping only their message.
                        val sasException = exception as? SASException ?: SASException(SASException.Type.UNKNOWN_ISSUE, exception.message)
                        SASLog.logError("SASInterstitialManager did fail to load ad: $sasException")
                        listenerHandler.post { interstitialManagerListener?.onInterstitialAdFailedToLoad(sasException) }
                    }
                }
            }
        }
    }

    internal suspend fun loadAdCoroutine() {
        // Context info
        val libraryInfo: SCSLibraryInfo = SCSLibraryInfo.getSharedInstance()
        val deviceInfo: SCSDeviceInfo = SCSDeviceInfo
        val identity: SCSIdentity = SCSIdentity(applicationContext, sasConfiguration.publisherUserIdentifier)
        val appUtil: SCSAppUtil = SCSAppUtil.getSharedInstance(applicationContext)
        val networkType: SCSNetworkInfo.NetworkType = SCSNetworkInfo.getNetworkType()
        // Network type and identity are captured once per load, at the moment the load starts.
        val contextInfo = SASContextInfo(SASLibraryInfo, libraryInfo, deviceInfo, identity, appUtil, networkType)

        // Ad Logging
        val remoteLoggerManager = SASRemoteLoggerManagerImpl(
            adFormatType = SASAdFormatType.INTERSTITIAL,
            contextInfo = contextInfo,
            sasConfiguration = sasConfiguration
        )

        // Each load gets its own lifecycle controller. It shares the remote logger with the
        // loading manager built below.
        val adLifecycleController = adLifecycleControllerFactory(remoteLoggerManager)
        // Audio callbacks reach the user listener directly rather than through listenerHandler.
        // They run on whichever thread the lifecycle controller calls them from.
        adLifecycleController.audioPlaybackListenerList.add(object : SASAdLifecycleController.AudioPlaybackListener {
            override fun onAudioPlaybackStart() {
                interstitialManagerListener?.onInterstitialAdAudioStart()
            }

            override fun onAudioPlaybackStop() {
                interstitialManagerListener?.onInterstitialAdAudioStop()
            }
        })
        // Ad loading
        val interstitialAdapter: SASInterstitialAdapter = when (val biddingAdResponse = biddingAdResponse) {
            null -> {
                val adLoadingManager = adLoadingManagerFactory(contextInfo, adLifecycleController, remoteLoggerManager)
                adLoadingManager.loadAd(
                    adPlacement = adPlacement,
                    expectedAdapterInterface = SASInterstitialAdapter::class.java,
                    expectedFormatTypes = listOf(SASAdFormatType.INTERSTITIAL)
                )
            }

            else -> {
                val adLoadingManager = adLoadingManagerFactory(contextInfo, adLifecycleController, remoteLoggerManager)
                adLoadingManager.renderBiddingAd(
                    biddingAdResponse = biddingAdResponse,
                    expectedAdapterInterface = SASInterstitialAdapter::class.java
                )
            }
        }
        // The listener is attached before the adapter is published. currentSelectedAdapter is
        // assigned only after loading succeeds, so a failed load leaves it null and adStatus
        // becomes NOT_AVAILABLE once the job completes.
        interstitialAdapter.setInterstitialAdapterListener(this)
        currentSelectedAdapter = interstitialAdapter
        currentAdLifecycleController = adLifecycleController
    }

    // Kept alongside currentSelectedAdapter for as long as the loaded ad is held. Both are cleared
    // by reset.
    private var currentAdLifecycleController: SASAdLifecycleController? = null

    public fun onDestroy() {
    }

    override fun onInterstitialAdClicked() {
        listenerHandler.post {
            notifyAdClicked(this)
        }
    }

    // The close event is posted, but reset runs right away on the calling thread. A listener that
    // calls loadAd from onInterstitialAdClosed therefore sees NOT_AVAILABLE and starts a new load.
    override fun onInterstitialAdClosed() {
        listenerHandler.post {
            notifyAdClosed(this)
        }
        reset()
    }

    // Show failures from the adapter and from show() itself both reach the user listener on
    // listenerHandler.
    override fun onInterstitialAdFailedToShow(e: Exception) {
        listenerHandler.post {
            notifyAdFailedToShow(
                e,
                this
            )
        }
    }

    override fun onInterstitialAdShown() {
        listenerHandler.post {
            notifyAdShown(this)
        }
    }

    /**
     * Show the loaded interstitial ad if it is ready, otherwise notify a show failure.
     *
     */
    public fun show() {
        // Only READY leads to a show. LOADING, SHOWING and NOT_AVAILABLE are all reported as
        // FAILED_TO_SHOW.
        when (adStatus) {
            SASAdStatus.READY -> {
                // An exception thrown by the adapter's show is not rethrown. It is delivered as a
                // show failure through listenerHandler.
                try {
                    currentSelectedAdapter?.show()
                } catch (exception: Exception) {
                    onInterstitialAdFailedToShow(exception)
                }
            }

            else -> {
                val adapterException = SASException(SASException.Type.FAILED_TO_SHOW, "There is no interstitial ad available.")
                this.onInterstitialAdFailedToShow(adapterException)
            }
        }
    }

}
