/*
 * Hosts a native ad inside a FrameLayout, loads it off the main thread and reports the outcome to
 * a NativeAdListener. loadAd rejects a call while a load is still running, otherwise resets the
 * view and launches a coroutine on Dispatchers.IO around loadAdCoroutine. loadAdCoroutine builds
 * context info, a remote logger, a lifecycle controller and a loading manager, then returns the
 * loaded adapter's info and assets. Listener callbacks are posted through listenerHandler, and the
 * lifecycle controller reaches back into the view through adViewController. reset clears the
 * adapter, controller, child views and tracked-view state shared by these paths.
 */
package com.callara.displaysdk.ad.nativead

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.callara.displaysdk.adadapter.SASAdAdapterSelectorImpl
import com.callara.displaysdk.adadapter.SASNativeAdAdapter
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adlifecycle.SASAdLifecycleControllerImpl
import com.callara.displaysdk.adlifecycle.SASAdViewController
import com.callara.displaysdk.adloading.SASAdLoadingManager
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
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdInfo
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.model.SASNativeAdAssets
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
import kotlinx.coroutines.withContext

/**
 * Both factories can be replaced by callers; the defaults build the concrete lifecycle controller
 * and a loading manager wired with the provider, adapter selector, remote config, open measurement
 * and customer feedback components, all created again on each load.
 */
class SASNativeAdView(
    context: Context,
    attrSet: AttributeSet?,
    private val adLifecycleControllerFactory: (SASRemoteLoggerManager) -> SASAdLifecycleController = {
        SASAdLifecycleControllerImpl(context.applicationContext, 0L, it)
    },
    private val sasConfiguration: SASConfigurationInterface = SASConfiguration,
    private val adLoadingManagerFactory: (SASContextInfo, SASAdLifecycleController, SASRemoteLoggerManager) -> SASAdLoadingManager = { contextInfo: SASContextInfo, lifecycleController: SASAdLifecycleController, remoteLoggerManager: SASRemoteLoggerManager ->
        val customerFeedbackRemoteLogger = SCSCustomerFeedbackRemoteLoggerImpl()
        val initializer = SASAdProviderImpl(SASAdCallManagerImpl(contextInfo), sasConfiguration.adCallTimeout)
        val selector = SASAdAdapterSelectorImpl(context)
        val remoteConfigManager = SASRemoteConfigManagerImpl(context)
        val openMeasurementManager = SCSOpenMeasurementManager.getInstance()
        val libraryVersion = contextInfo.libraryInfo.version
        val adCustomerFeedbackButtonView = SASCustomerFeedbackButtonView(context).apply {
            // Every feedback button gets the same companion id, so it can be looked up by id in
            // any instance.
            id = CUSTOMER_FEEDBACK_VIEW_ID
        }
        // Opens the given url through the click-through manager
        val customerFeedbackViewControllerFactory: (String) -> Unit = { url ->
            SASClickThroughManagerImpl(context).open(url)
        }
        val customerFeedbackController = SCSCustomerFeedbackControllerImpl(context, libraryVersion, customerFeedbackRemoteLogger, adCustomerFeedbackButtonView, customerFeedbackViewControllerFactory)
        SASAdLoadingManagerImpl(initializer, selector, lifecycleController, remoteConfigManager, remoteLoggerManager, openMeasurementManager, customerFeedbackRemoteLogger, customerFeedbackController, contextInfo, sasConfiguration)
    },
) : FrameLayout(context, attrSet) {

    // Programmatic constructor; it delegates with a null attribute set and the default factories
    // and configuration.
    constructor(context: Context) : this(context, attrSet = null)

    // Inflation constructor; it keeps the default factories and configuration.
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attrSet = attributeSet)

    companion object {
        // Generated once when the companion is initialised and then shared by every instance.
        val CUSTOMER_FEEDBACK_VIEW_ID: Int = View.generateViewId()
    }

    // Readable by anyone but writable only inside the module; reset sets it back to null.
    var adPlacement: SASAdPlacement? = null
        internal set

    // Holds the ad content and any unload placeholder; reset empties it.
    internal val rootContainer = RelativeLayout(context)

    // The view that currently carries the attach listener, plus the click listener when it is not
    // this view.
    private var currentTrackedView: View? = null

    internal var currentAdLifecycleController: SASAdLifecycleController? = null

    // While true, setupTrackedView rejects any new view; only reset turns it back to false here.
    internal var viewabilityManagerSetupDone: Boolean = false

    // A job that exists but is not completed marks a load in progress; null or completed means the
    // view is free to load.
    internal var currentLoadingJob: Job? = null

    internal var currentSelectedAdapter: SASNativeAdAdapter? = null

    var nativeAdListener: NativeAdListener? = null

    // Bound to the creating thread's looper, or to the main looper when that thread has none;
    // loadAd rebinds it on every call.
    internal var listenerHandler: Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    interface NativeAdListener {

        /**
         * Called when the native ad view is clicked
         */
        fun onNativeAdClicked()

        /**
         * Called when the ad fails to load with the exception describing the error
         */
        fun onNativeAdFailedToLoad(exception: SASException)

        /**
         * Called when the ad load has ended successfully, with the corresponding assets of the loaded ad
         */
        fun onNativeAdLoaded(adInfo: SASAdInfo, nativeAdAssets: SASNativeAdAssets)

        /**
         * Called when the view has requested to close from the native ad content
         */
        fun onNativeAdRequestClose()

        /**
         * Called during the ad loading, to request information about the view binding needed to display the native ad
         *
         * @return the [SASNativeAdViewBinder] used to bind the native content to views, or null
         */
        fun onNativeAdViewBinderRequested(nativeAdAssets: SASNativeAdAssets): SASNativeAdViewBinder? {
            // The default returns null, so implementers override it only when they supply a
            // binder.
            return null
        }
    }

    init {
        // The root container fills the whole frame.
        addView(rootContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    // Teardown is the same as reset; nothing else is released.
    fun onDestroy() {
        reset()
    }

    fun loadAd(adPlacement: SASAdPlacement) {
        // Rebinding here makes every callback for this load arrive on the thread that called
        // loadAd.
        listenerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

        // When currentLoadingJob is null, null == false is false, so a view that has never loaded
        // is not treated as loading.
        val isLoading = currentLoadingJob?.isCompleted == false
        if (isLoading) {
            // The failure is posted rather than called directly, so the listener hears it after
            // loadAd returns while the running load continues.
            listenerHandler.post {
                val exception = SASException(SASException.Type.PENDING_AD_LOADING)
                SASLog.logError("SASNativeAdView did fail to load ad: $exception")
                nativeAdListener?.onNativeAdFailedToLoad(exception)
            }
            return
        }

        // Clears any previous ad before starting, so an old adapter or tracked view never outlives
        // a new load.
        reset()

        SASLog.logInfo("SASNativeAdView is loading ad for placement: $adPlacement")
        // Each load gets a fresh IO scope; the job is kept so a later loadAd can detect it and
        // reset can cancel it.
        currentLoadingJob = CoroutineScope(Dispatchers.IO).launch(block = SASNativeAdViewLoadAdClosure2(this, adPlacement))
    }

    /**
     * Tags the given view so that it'll be used for measuring the viewability and impressions of the ad.
     *
     * Once the view is attached the view will start being tracked ASAP.
     *
     * Note: if a tracked view is already set up, the passed view is ignored.
     */
    fun trackMediationView(mediationView: View) {
        // If tracking is already set up, the view is ignored with only a warning.
        setupTrackedView(mediationView)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // When newConfig is null, the orientation comes from the current resources instead.
        currentAdLifecycleController?.onAppOrientationChange(newConfig?.orientation ?: context.resources.configuration.orientation)
    }

    internal fun reset() {
        // Steps run in order: cancel the load, destroy the adapter, stop viewability, then drop
        // views and tracked-view state.
        currentLoadingJob?.cancel()
        currentSelectedAdapter?.onDestroy()
        currentSelectedAdapter = null

        currentAdLifecycleController?.stopViewabilityTracking(true)
        currentAdLifecycleController = null

        rootContainer.removeAllViews()
        viewabilityManagerSetupDone = false
        // Removing the listener stops a detached former view from calling back into this one.
        currentTrackedView?.removeOnAttachStateChangeListener(onAttachStateChangeListener)
        currentTrackedView = null
        adPlacement = null
    }

    /**
     * Tag the passed view so that it'll be used for measuring the viewability and impressions.
     *
     * Once the view is attached the view will start being tracked ASAP.
     * */
    internal fun setupTrackedView(trackedView: View) {
        // Nothing to do if tracking is already set up or the view is already tracked
        if (viewabilityManagerSetupDone || currentTrackedView == trackedView) {
            // Passing the already tracked view again returns silently; only the set-up case logs.
            if (viewabilityManagerSetupDone) {
                SASLog.logWarning("[CALLARA] Warning: can not track the passed native ad view, as a tracked view was already set-up")
            }
            return
        }

        // The old view loses the attach listener, and its click listener too unless it is this
        // view, whose own click handling is left alone.
        currentTrackedView?.let {
            it.removeOnAttachStateChangeListener(onAttachStateChangeListener)
            if (currentTrackedView != this) {
                it.setOnClickListener(null)
            }
        }

        // Add a view attach state change listener
        trackedView.addOnAttachStateChangeListener(onAttachStateChangeListener)

        // A tracked view other than this one gets the click listener and counts an impression
        if (trackedView != this) {
            trackedView.setOnClickListener(onClickListener)
            // For example, trackMediationView(mediaView) gives mediaView the click listener and an
            // impression, while passing this view gives neither; with no controller yet, no
            // impression is counted.
            currentAdLifecycleController?.onImpression()
        }

        // If the view is already attached to the window, notify the attach listener right away
        if (trackedView.isAttachedToWindow) {
            // An already attached view will not fire an attach event, so the listener is invoked
            // by hand.
            onAttachStateChangeListener.onViewAttachedToWindow(trackedView)
        }

        // Recorded last, so the checks above compare against the previous view.
        currentTrackedView = trackedView
    }

    internal suspend fun loadAdCoroutine(adPlacement: SASAdPlacement): Pair<SASAdInfo, SASNativeAdAssets> {
        // Device, identity, app and network details are gathered again on every load.
        val contextInfo = SASContextInfo(
            SASLibraryInfo,
            SCSLibraryInfo.getSharedInstance(),
            SCSDeviceInfo, SCSIdentity(context, sasConfiguration.publisherUserIdentifier),
            SCSAppUtil.getSharedInstance(context),
            SCSNetworkInfo.getNetworkType()
        )
        val remoteLoggerManager = SASRemoteLoggerManagerImpl(SASAdFormatType.NATIVE_AD, contextInfo, sasConfiguration)

        // Initializing adapter
        val lifecycleController = adLifecycleControllerFactory.invoke(remoteLoggerManager)
        // Connects the controller to adViewController so close, click and unload requests come
        // back to this view.
        lifecycleController.setAdViewController(adViewController)

        val adLoadingManager = adLoadingManagerFactory.invoke(contextInfo, lifecycleController, remoteLoggerManager)

        // The customization factory forwards binder requests to the listener; the result is cast
        // with as, so any other adapter type throws.
        val adapter = adLoadingManager.loadAd(adPlacement, SASNativeAdAdapter::class.java, listOf(SASAdFormatType.NATIVE_AD), SASAdAdapterCustomizationFactories { nativeAdContent: SASNativeAdAssets ->
            nativeAdListener?.onNativeAdViewBinderRequested(nativeAdContent)
        }) as SASNativeAdAdapter
        // Runs SASNativeAdViewLoadAdCoroutineClosure2 with this view, the adapter and the
        // controller on Main, then returns here to read info and assets.
        withContext(Dispatchers.Main, SASNativeAdViewLoadAdCoroutineClosure2(this, adapter, lifecycleController))
        return Pair(
            adapter.getAdInfo(),
            adapter.getNativeAdAssets()
        )
    }

    // Receives requests from the lifecycle controller; each listener call is posted to
    // listenerHandler.
    private val adViewController = object : SASAdViewController {
        override fun closeAdView(animate: Boolean) {
            listenerHandler.post {
                nativeAdListener?.onNativeAdRequestClose()
            }
        }

        override fun expandAdView(animate: Boolean) {
        }

        override fun onAdClicked() {
            listenerHandler.post {
                SASLog.logInfo("SASNativeAdView has been clicked")
                nativeAdListener?.onNativeAdClicked()
            }
        }

        override fun unloadAd(placeholderView: View?) {
            // Acts only when an adapter is selected; with none, the unload request is ignored.
            currentSelectedAdapter?.also {
                reset()
                placeholderView?.also {
                    // The container still reports its last measured height after reset, so the
                    // placeholder keeps the ad's height, for example 250 px.
                    val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rootContainer.measuredHeight)
                    rootContainer.addView(it, layoutParams)
                }
                listenerHandler.post {
                    nativeAdListener?.onNativeAdRequestClose()
                }
            }
        }
    }

    // A single instance is shared by every tracked view, so the same object can be removed later.
    private val onAttachStateChangeListener = SASNativeAdViewOnAttachStateChangeListenerClosure(this)

    private val onClickListener: View.OnClickListener = View.OnClickListener {
        // Each click launches SASNativeAdViewOnClickListenerClosure1x1 on Main, passing this view,
        // since this in the lambda means the enclosing view.
        CoroutineScope(Dispatchers.Main).launch(block = SASNativeAdViewOnClickListenerClosure1x1(this))
    }
}
