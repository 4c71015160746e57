/*
 * Renders a VPAID ad inside a web view and turns the ad's callbacks into lifecycle, tracking and
 * Open Measurement calls. The callbacks arrive as URLs in the renderer's own scheme. renderAd
 * hands off to renderAdBlock on the main thread. URLs parsed by processVpaidEvent are passed to
 * handleVpaidEvent, which leads to the process* methods, and some of those post to
 * renderAdRendezVous to report load success or an ad error. Player and expand state are changed
 * through setPlayerState and setExpandState, and both redraw the close, mute, fullscreen and
 * feedback buttons through updateUI. Lifecycle calls that can happen before
 * onAdLifecycleConfigured are queued on the deferred task executor, and commands to the ad (play,
 * pause, mute) are sent as JavaScript on the main dispatcher.
 */
package com.callara.displaysdk.adrenderer

import android.content.Context
import android.graphics.Rect
import android.media.AudioManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import c2.ContextFunction
import c2.VideoCloseControllerFactory
import c2.WebViewWrapperFactory

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adrenderer.util.SASWebViewHandler
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.model.SASAudioMode
import com.callara.displaysdk.model.SASVpaidAd
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseController
import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseControllerImpl
import com.callara.displaysdk.uicomponent.fullscreenbutton.SASFullscreenButton
import com.callara.displaysdk.uicomponent.fullscreenbutton.SASFullscreenController
import com.callara.displaysdk.uicomponent.mutebutton.SASMuteButton
import com.callara.displaysdk.uicomponent.mutebutton.SASMuteController
import com.callara.displaysdk.util.SASLog
import com.callara.displaysdk.util.deferredtask.SASDeferredTask
import com.callara.displaysdk.util.deferredtask.SASDeferredTaskExecutor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

/**
 * Responsible for rendering / displaying a VPAID ad.
 *
 * @constructor
 * Creates a vpaid ad renderer.
 *
 * @param vpaidAd vpaid ad to render / display
 * @param webViewWrapperFactory factory to create SASWebViewHandler
 * @param videoCloseControllerFactory factory to create SASVideoCloseController
 * @param fullscreenControllerFactory factory to create SASFullscreenButton
 * @param muteControllerFactory factory to create SASMuteController
 * @param audioManagerRingerModeHandler to test ringer mode level
 */
class SASVpaidAdRenderer constructor(
    private val vpaidAd: SASVpaidAd,
    private val remoteLoggerManager: SASRemoteLoggerManager,
    private val openMeasurementManager: SCSOpenMeasurementManager,
    private val customerFeedbackController: SCSCustomerFeedbackController?,
    private val configuration: SASAdRendererConfiguration,

    private val webViewWrapperFactory: WebViewWrapperFactory = WebViewWrapperFactory { environment, listener ->
        SASWebViewHandler(environment = environment,
            oMId = "vpaid",
            adContent = "",
            handleVpaidURLScheme = true,
            crossDomainIframeId = legacySelfManageCrossDomainContainerId,
            logger = environment.logger,
            listener = listener)
    },
    private val videoCloseControllerFactory: VideoCloseControllerFactory = VideoCloseControllerFactory { context, closeButtonDelay, skipDelay, isSkippable ->
        SASVideoCloseControllerImpl(context, closeButtonDelay, skipDelay, isSkippable)
    },
    private val fullscreenControllerFactory: ContextFunction = ContextFunction {
        SASFullscreenButton(it)
    },
    private val muteControllerFactory: ContextFunction = ContextFunction { context ->
        SASMuteButton(context)
    },
    private val audioManagerRingerModeHandler: ContextFunction = ContextFunction { context ->
        ((context?.getSystemService(Context.AUDIO_SERVICE)) as? AudioManager)?.ringerMode
    }
) : SASAdRenderer, SASAdLifecycleController.StateChangeListener,
    SASVideoCloseController.SASVideoCloseControllerListener, SCSCustomerFeedbackController.SCSCustomerFeedbackControllerListener {
    // A rendezvous channel has no buffer, so each send suspends until a receiver takes the value.
    // Ad loaded and duration change send null as success, AdError sends an Exception, and any
    // exception thrown by send is swallowed by the senders.
    internal val renderAdRendezVous: Channel<Exception?> = Channel(Channel.RENDEZVOUS)

    // Starts collapsed. setExpandState changes it and redraws the buttons only when the value
    // actually differs.
    internal var expandState: ExpandState = ExpandState.COLLAPSED

    private var playerState: PlayerState = PlayerState.LOADING

    private var adLifecycleController: SASAdLifecycleController? = null

    // Becomes true on the first transition to PLAYING and is never reset. onDestroy uses it to
    // report a skip when playback began but did not complete.
    private var playbackHasStarted: Boolean = false

    // Each queued task returns true once it could reach the lifecycle controller and false while
    // none is set. executeTasks is called from onAdLifecycleConfigured, so work queued before
    // configuration can still reach the controller.
    private val deferredTaskExecutor = SASDeferredTaskExecutor()

    // Guards performImpressionTasks so the impression task is queued at most once, even if
    // AdVideoStart is reported several times.
    private var impressionIsCounted: Boolean = false

    // True between an onAudioPlaybackStart and its matching onAudioPlaybackStop.
    // monitorAudioPlaybackChange toggles it, and onDestroy sends the stop if it is still set.
    private var startAudioPlaybackLifecycleCalled : Boolean = false

    // While true, onViewabilityStatusChanged treats the ad as not viewable. lastViewabilityStatus
    // keeps the real status so it can be replayed when the dialog opens or closes.
    private var customerFeedbackDialogShown = false
    private var lastViewabilityStatus: SCSViewabilityStatus? = null

    /**
     * Duration of the video, as retrieved from the VPAID ad.
     */
    internal var adDuration: Float = -1.0f

    /**
     * Current position of the video in milliseconds, as reported by the VPAID ad.
     */
    internal var currentPosition: Long = 0

    /**
     * SASWebViewHandler containing the vpaid ad.
     */
    internal var webViewWrapper: SASWebViewHandler? = null

    /**
     * Video close controller.
     */
    internal lateinit var videoCloseController: SASVideoCloseController

    /**
     * Controller for switching to fullscreen view.
     */
    internal lateinit var fullscreenButton: SASFullscreenController

    /**
     * Controller for muting and unmuting the ad.
     */
    internal var muteController: SASMuteController? = null

    // must be initialized in renderAdBlock()
    internal lateinit var rootLayout: ViewGroup
    internal lateinit var buttonsLayout: LinearLayout
    // View used as the key for every Open Measurement session lookup. It must be set before any
    // getSession or startSession call reads it.
    internal lateinit var measuredView: View

    // Stored by renderAd and passed to the ringer-mode handler in onAdViewExpanded. When it is
    // still null, the default handler yields null, which selects muted.
    private var context: Context? = null

    // Current mute state of the VPAID ad.
    private var isMuted: Boolean = true

    // Used to indicate if renderAd was already called so we could throw an error if the developer calls it more than once.
    private var isRenderAdAlreadyCalled = false

    // Makes sure AdSkipped closes the ad view at most once.
    private var isSkipped = false


    override val supportsMute: Boolean = true

    // Mute is decided at expand time. With the mute button disabled the ad is always unmuted.
    // Otherwise MUTED mutes and ON unmutes, while AUTO follows the ringer: silent, vibrate or an
    // unknown mode (null) mutes, and normal unmutes.
    override fun onAdViewExpanded() {
        setExpandState(ExpandState.EXPANDED)
        // Set mute state based on public settings
        val shouldMute = if (!configuration.isMuteButtonEnabled()) {
            false
        } else {
            when(vpaidAd.audioMode) {
                SASAudioMode.MUTED -> true
                SASAudioMode.ON -> false
                SASAudioMode.AUTO -> {
                    // The default handler returns AudioManager.ringerMode, or null when there is
                    // no context or no AudioManager.
                    when(audioManagerRingerModeHandler.invoke(context) as Int?) {
                        null, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE -> true
                        else -> false
                    }
                }
            }
        }
        setMuted(shouldMute)

        // The expand and fullscreen events, both at the current position, and the Open Measurement
        // fullscreen flag are sent only when the fullscreen button is enabled.
        if (configuration.isFullscreenButtonEnabled()) {
            adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.PLAYER_EXPAND, currentPosition)
            adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.FULLSCREEN, currentPosition)
            openMeasurementManager.getSession(measuredView)?.onVideoFullScreen(true)
        }
    }

    override fun onAdViewFailedToExpand(e: Exception) {
        setExpandState(ExpandState.COLLAPSED)
    }

    // Paddings are cleared before the state change. Collapsing always mutes, whatever audioMode
    // says.
    override fun onAdViewCollapsed() {
        buttonsLayout.setPadding(0, 0, 0, 0)
        fullscreenButton.fullscreenButtonView.setPadding(0, 0, 0, 0)

        setExpandState(ExpandState.COLLAPSED)
        // Set mute state based on public settings
        setMuted(true)
        // Mirrors onAdViewExpanded with the collapse and exit-fullscreen events and the Open
        // Measurement flag set to false.
        if (configuration.isFullscreenButtonEnabled()) {
            adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.PLAYER_COLLAPSE, currentPosition)
            adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.EXIT_FULLSCREEN, currentPosition)
            openMeasurementManager.getSession(measuredView)?.onVideoFullScreen(false)
        }
    }

    // Does nothing without a lifecycle controller. From the expanded state it switches to
    // TRANSITIONING first, so the buttons are hidden while the view closes.
    override fun onCloseRequested() {
        adLifecycleController?.let {
            if (expandState == ExpandState.EXPANDED) {
                setExpandState(ExpandState.TRANSITIONING)
            }
            it.closeAdView()
        }
    }

    // Registers for viewability and state callbacks, then flushes the tasks queued before a
    // controller existed, such as load notice, impression and mute events.
    override fun onAdLifecycleConfigured(adLifecycleController: SASAdLifecycleController) {
        this.adLifecycleController = adLifecycleController
        adLifecycleController.viewabilityChangedListeners.add(this::onViewabilityStatusChanged)
        adLifecycleController.stateChangeListenerList.add(this)
        deferredTaskExecutor.executeTasks()
    }

    /**
     * Displays the VPAID ad.
     * Method is suspended, and will resume once ad rendering is complete (or failed).
     * @param context the context used to render the ad.
     * @throws Exception for various errors that occur when displaying the VPAID ad.
     */
    override suspend fun renderAd(context: Context) {
        // renderAd is one-shot. A second call throws before the stored context or any view is
        // touched.
        if (isRenderAdAlreadyCalled) {
            throw Exception("SASVpaidAdRenderer is not designed to support more than one rendering")
        } else {
            isRenderAdAlreadyCalled = true
        }
        this.context = context

        // renderAdBlock builds views, so it runs on the main dispatcher, and renderAd resumes only
        // after that block returns.
        withContext(Dispatchers.Main) {
            renderAdBlock(this@SASVpaidAdRenderer, context)
        }
    }

    // When playback started but did not complete, a SKIP is queued through the deferred executor
    // and Open Measurement gets the skip. The session is stopped next, and the web view is cleared
    // on the main thread. The controller reference is dropped last, so later callbacks that reach
    // it through the nullable reference do nothing.
    override fun onDestroy() {
        SASLog.logDebug("SASVpaidAdRenderer", "open measurement onDestroy called for SASVpaidAdRenderer")
        webViewWrapper?.let {
            if (playbackHasStarted && playerState != PlayerState.COMPLETED) {
                deferredTaskExecutor.addTask(SASDeferredTask {
                    adLifecycleController?.let { controller ->
                        controller.onVideoEvent(SCSConstants.VideoEvent.SKIP, currentPosition)
                        true
                    } ?: false
                })
                openMeasurementManager.getSession(measuredView)?.onVideoSkipped()
            }
            openMeasurementManager.getSession(measuredView)?.stopSession()
            // Android requires WebView calls on the UI thread, hence the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                clearWebView(it)
            }
        }
        if (startAudioPlaybackLifecycleCalled) {
            adLifecycleController?.onAudioPlaybackStop()
        }
        adLifecycleController = null
    }

    // isMuted is not changed here. It is updated in processAdVolumeChange when the ad reports its
    // volume.
    override fun setMuted(isMuted: Boolean, trackEvents: Boolean) {
        this.setMuted(isMuted)
    }

    // Sends the mute or unmute call to the ad's script on the main thread. It does nothing while
    // webViewWrapper is null.
    private fun setMuted(isMuted: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            webViewWrapper?.evaluateJavascript(
                when (isMuted) {
                    true -> "instance.mute();"
                    false -> "instance.unmute();"
                }
            )
        }
    }

    // The comparison keeps repeated requests for the same state from re-showing or re-sizing the
    // buttons.
    private fun setExpandState(value: ExpandState) {
        if (expandState != value) {
            expandState = value
            updateUI()
        }
    }

    // Needs videoCloseController and fullscreenButton to be initialized, or the lateinit access
    // throws. When collapsed, the buttons are small, the close button shows only in ALWAYS
    // skippable mode, and feedback shows unless NEVER. When expanded, the buttons are regular
    // size, the close button shows unless NEVER, and feedback shows only for ALWAYS. The mute icon
    // is hidden once playback has completed.
    private fun updateUI() {
        when (expandState) {
            ExpandState.COLLAPSED -> {
                videoCloseController.setCloseButtonSize(SCSButtonSize.SMALL)
                when (configuration.skippableMode) {
                    SASAdRendererConfiguration.SkippableMode.ALWAYS -> videoCloseController.showCloseButton()
                    else -> videoCloseController.hideCloseButton()
                }
                fullscreenButton.setFullscreen(false)
                muteController?.setMuteButtonSize(SCSButtonSize.SMALL)
                when (playerState) {
                    PlayerState.COMPLETED -> muteController?.hideMuteIcon()
                    else -> muteController?.showMuteIcon()
                }
                when (configuration.customerFeedbackButtonVisibility) {
                    SASAdRendererConfiguration.CustomerFeedbackVisibility.NEVER ->
                        customerFeedbackController?.hideCustomerFeedbackButton()
                    else -> customerFeedbackController?.showCustomerFeedbackButton()
                }

                customerFeedbackController?.setCustomerFeedbackButtonSize(SCSButtonSize.SMALL)
            }
            ExpandState.EXPANDED -> {
                videoCloseController.setCloseButtonSize(SCSButtonSize.REGULAR)
                when (configuration.skippableMode) {
                    SASAdRendererConfiguration.SkippableMode.NEVER -> videoCloseController.hideCloseButton()
                    else -> videoCloseController.showCloseButton()
                }
                fullscreenButton.setFullscreen(true)
                muteController?.setMuteButtonSize(SCSButtonSize.REGULAR)
                when (playerState) {
                    PlayerState.COMPLETED -> muteController?.hideMuteIcon()
                    else -> muteController?.showMuteIcon()
                }
                when (configuration.customerFeedbackButtonVisibility) {
                    SASAdRendererConfiguration.CustomerFeedbackVisibility.ALWAYS ->
                        customerFeedbackController?.showCustomerFeedbackButton()
                    else -> customerFeedbackController?.hideCustomerFeedbackButton()
                }

                customerFeedbackController?.setCustomerFeedbackButtonSize(SCSButtonSize.REGULAR)
            }
            // During a transition the close, mute and feedback buttons are hidden, and the
            // fullscreen button is left as it was.
            ExpandState.TRANSITIONING -> {
                videoCloseController.hideCloseButton()
                muteController?.hideMuteIcon()
                customerFeedbackController?.hideCustomerFeedbackButton()
            }
        }
    }

    // Replaying the last status while the dialog flag is set forces a not-viewable status, which
    // pauses the ad unless it has completed.
    override fun onCustomerFeedbackDialogShow() {
        customerFeedbackDialogShown = true
        if (lastViewabilityStatus != null) {
            onViewabilityStatusChanged(lastViewabilityStatus!!)
        }
    }

    // Replays the real status so the ad can resume. If the dialog asked to close the ad, it is
    // unloaded and replaced by the feedback placeholder view.
    override fun onCustomerFeedbackDialogDismissed(shouldCloseAd: Boolean) {
        customerFeedbackDialogShown = false
        if (lastViewabilityStatus != null) {
            onViewabilityStatusChanged(lastViewabilityStatus!!)
        }
        if (shouldCloseAd) {
            adLifecycleController?.unloadAd(customerFeedbackController?.getPlaceholderView())
        }
    }

    // TRANSITIONING hides the buttons until onAdViewExpanded or onAdViewFailedToExpand settles the
    // state. Without a controller nothing happens.
    internal fun expandRequested() {
        adLifecycleController?.let {
            setExpandState(ExpandState.TRANSITIONING)
            it.expandAdView()
        }
    }

    // Sound is counted as playing only when unmuted and PLAYING. For example, unmuting while
    // playing sends one start, and a later pause sends one stop. The state is read when the
    // coroutine runs on the main thread, not at the time of the call.
    private fun monitorAudioPlaybackChange() {
        val lifecycleController = adLifecycleController ?: return
        CoroutineScope(Dispatchers.Main).launch {
            // Check if the player is playing with sound (not muted)
            val audioPlayback = !isMuted && playerState == PlayerState.PLAYING
            when {
                audioPlayback && !startAudioPlaybackLifecycleCalled -> {
                    startAudioPlaybackLifecycleCalled = true
                    lifecycleController.onAudioPlaybackStart()
                }
                !audioPlayback && startAudioPlaybackLifecycleCalled -> {
                    startAudioPlaybackLifecycleCalled = false
                    lifecycleController.onAudioPlaybackStop()
                }
            }
        }
    }

    // The scheme comparison ignores case. A URL with no scheme gives a null scheme and returns
    // false.
    internal fun isVpaidEvent(url: String): Boolean {
        return VPAID_URL_SCHEME.equals(Uri.parse(url).scheme, ignoreCase = true)
    }

    private fun pause() {
        CoroutineScope(Dispatchers.Main).launch {
            webViewWrapper?.evaluateJavascript("instance.pause();")
        }
    }

    // The queued task reports the impression to both the lifecycle controller and the Open
    // Measurement session when it runs.
    internal fun performImpressionTasks() {
        if (!impressionIsCounted) {
            impressionIsCounted = true
            deferredTaskExecutor.addTask(SASDeferredTask {
                adLifecycleController?.let { controller ->
                    controller.onImpression()
                    openMeasurementManager.getSession(measuredView)?.onImpression()
                    true
                } ?: false
            })
        }
    }

    private fun play() {
        CoroutineScope(Dispatchers.Main).launch {
            webViewWrapper?.evaluateJavascript("instance.play();")
        }
    }

    // CLICK and TIME_TO_CLICK are tracked, and the user interaction reported, only when the
    // controller accepts the click by returning true.
    internal fun processAdClickThruEvent(eventValue: String) {
        CoroutineScope(Dispatchers.Main).launch {
            adLifecycleController?.let {

                if (it.onAdClicked(eventValue)) {
                    it.onVideoEvent(SCSConstants.VideoEvent.CLICK, currentPosition)
                    it.onVideoEvent(SCSConstants.VideoEvent.TIME_TO_CLICK, currentPosition)
                    openMeasurementManager.getSession(measuredView)?.onVideoUserInteraction()
                }
            }
        }
    }

    // After the COMPLETE event, the COMPLETED state hides the mute icon and stops viewability
    // tracking. Position polling is then turned off, the close controller learns the video ended,
    // and any audio-playback lifecycle is stopped.
    internal fun processAdCompleteEvent() {
        adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.COMPLETE, currentPosition)
        setPlayerState(PlayerState.COMPLETED)
        setVpaidPositionMonitoringEnabled(false)
        openMeasurementManager.getSession(measuredView)?.onVideoComplete()
        CoroutineScope(Dispatchers.Main).launch {
            videoCloseController.onVideoEnded()
        }
        monitorAudioPlaybackChange()
    }

    internal fun processAdCurrentTimeEvent(eventValue: String) {
        // The reported value is in seconds and is stored in milliseconds. For example, "12.5"
        // becomes 12500, and unparsable text becomes -1.
        currentPosition = eventValue.toFloatOrNull()?.let { (it * 1000).toLong() } ?: -1
        CoroutineScope(Dispatchers.Main).launch {
            // Feeds the close controller the new position on the main thread.
            videoCloseController.onPlaybackProgressToTime(SASVideoCloseController.PlaybackStatus.PLAYING, currentPosition)
        }
    }

    internal suspend fun processAdDurationChangeEvent(eventValue: String) {
        // convert duration given by VPAID ad
        adDuration = eventValue.toFloatOrNull() ?: -1f
        SASLog.logDebug("SASVpaidAdRenderer", "got duration from VPAID ad: $adDuration")
        try {
            renderAdRendezVous.send(null)
        } catch (ex: Exception) {
            // ignored
        }
    }

    internal suspend fun processAdErrorEvent(eventValue: String) {
        // A blank code gives the message "Vpaid ad error : unknown".
        val errorMessage = eventValue.ifBlank { "unknown" }
        try {
            val exception = Exception("Vpaid ad error : $errorMessage")
            renderAdRendezVous.send(exception)
        } catch (ex: Exception) {
            // ignored
        }
    }

    internal fun processAdFirstQuartileEvent() {
        adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.FIRST_QUARTILE, currentPosition)
        openMeasurementManager.getSession(measuredView)?.onVideoFirstQuartile()
    }

    internal suspend fun processAdLoadedEvent() {
        // The loaded notice is queued because the controller may not be configured yet. When the
        // task runs, it launches notifyAdLoadedCoroutine on the main thread and returns true at
        // once.
        deferredTaskExecutor.addTask(SASDeferredTask {
            adLifecycleController?.let { controller ->
                CoroutineScope(Dispatchers.Main).launch {
                    controller.notifyAdLoadedCoroutine(this@SASVpaidAdRenderer)
                }
                true
            } ?: false
        })

        // Start open measurement session then issue video ad loaded event
        val session = openMeasurementManager.startSession(measuredView, vpaidAd.adVerifications, true, false, remoteLoggerManager)
        // If startSession returns null, no loaded event reaches Open Measurement.
        session?.onVideoAdLoaded(configuration.closeButtonCountDownDuration, true)

        delay(2000L)            // wait 2 seconds before notifying

        try {
            // post a null as a successful ad loading
            renderAdRendezVous.send(null)
        } catch (ex: Exception) {
            // ignored
        }
    }

    /**
     * event when video mid-point is reached
     */
    internal fun processAdMidPointEvent() {
        adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.MIDPOINT, currentPosition)
        openMeasurementManager.getSession(measuredView)?.onVideoMidPoint()
    }

    // The order matters: the state change pauses viewability tracking before the PAUSE event, and
    // the close controller is told the playback is paused at the current position.
    internal fun processAdPausedEvent() {
        setPlayerState(PlayerState.PAUSED)
        setVpaidPositionMonitoringEnabled(false)
        adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.PAUSE, currentPosition)
        CoroutineScope(Dispatchers.Main).launch {
            videoCloseController.onPlaybackProgressToTime(SASVideoCloseController.PlaybackStatus.PAUSED, currentPosition)
        }
        openMeasurementManager.getSession(measuredView)?.onVideoPaused()
        monitorAudioPlaybackChange()
    }

    // RESUME is reported on every AdPlaying, and the state change restarts viewability tracking
    // and marks that playback has started.
    internal fun processAdPlayingEvent() {
        setPlayerState(PlayerState.PLAYING)
        setVpaidPositionMonitoringEnabled(true)
        adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.RESUME, currentPosition)
        openMeasurementManager.getSession(measuredView)?.onVideoResumed()
        monitorAudioPlaybackChange()
    }

    // closeAdView(true) is used for skips, while onCloseRequested calls closeAdView() without
    // arguments.
    internal fun processAdSkippedEvent() {
        if (!isSkipped) {
            isSkipped = true
            adLifecycleController?.closeAdView(true)
        }
    }

    internal fun processAdThirdQuartileEvent() {
        adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.THIRD_QUARTILE, currentPosition)
        openMeasurementManager.getSession(measuredView)?.onVideoThirdQuartile()
    }

    // START goes out before the state changes to PLAYING. Open Measurement gets the duration,
    // which is -1 if it was not reported, and volume 0 or 1. After a 500 ms delay the impression
    // is queued.
    internal suspend fun processAdVideoStartEvent() {
        adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.START, currentPosition)
        setVpaidPositionMonitoringEnabled(true)
        setPlayerState(PlayerState.PLAYING)

        // Open measurement video start
        openMeasurementManager.getSession(measuredView)?.onVideoStart(adDuration, if (isMuted) 0f else 1f)

        // wait half a second before counting the impression
        delay(500L)
        performImpressionTasks()
    }

    internal fun processAdVolumeChange(eventValue: String) {
        // toBoolean is true only for "true" in any letter case, so any other code, including an
        // empty one, means unmuted.
        isMuted = eventValue.toBoolean()
        muteController?.setMuted(isMuted)
        // The MUTE or UNMUTE choice is made when the task runs, from isMuted at that time.
        deferredTaskExecutor.addTask(SASDeferredTask {
            adLifecycleController?.let { controller ->
                controller.onVideoEvent(if (isMuted) SCSConstants.VideoEvent.MUTE else SCSConstants.VideoEvent.UNMUTE, currentPosition)
                true
            } ?: false
        })
        openMeasurementManager.getSession(measuredView)?.onVolumeChange(if (isMuted) 0f else 1f)
        monitorAudioPlaybackChange()
    }

    // Returns false to propagate the event if we are not consuming it
    internal fun processBackButtonEvent(): Boolean {
        return if(expandState == ExpandState.EXPANDED) {
            if(configuration.isFullscreenButtonEnabled()) {
                onCloseRequested()
            } else {
                if (videoCloseController.isAdClosable()) {
                    return false
                }
            }
            return true
        } else {
            false
        }
    }

    internal fun processVpaidEvent(url: String) {
        val uri = Uri.parse(url)
        val eventName = uri.host
        val eventValue = uri.getQueryParameter("code") ?: ""

        CoroutineScope(Dispatchers.Main).launch {
            handleVpaidEvent(eventName, this@SASVpaidAdRenderer, eventValue)
        }
    }

    // UI is redrawn before tracking changes. PLAYING starts viewability tracking and marks that
    // playback started. PAUSED and COMPLETED stop tracking with false. LOADING and READY change
    // only the UI.
    private fun setPlayerState(value: PlayerState) {
        if (playerState != value) {
            playerState = value
            updateUI()
            when (value) {
                PlayerState.PLAYING -> {
                    adLifecycleController?.startViewabilityTracking()
                    playbackHasStarted = true
                }
                PlayerState.PAUSED,
                PlayerState.COMPLETED -> {
                    adLifecycleController?.stopViewabilityTracking(false)
                }
                else -> {}
            }
        }
    }

    // Turns the ad script's position reporting on or off. That reporting is the source of
    // sasCurrentTime events.
    private fun setVpaidPositionMonitoringEnabled(enabled: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            webViewWrapper?.evaluateJavascript("setPlayerPositionMonitoringEnabled($enabled);")
        }
    }

    /**
     * Wrapper callback invoked whenever viewability status changes for this renderer's ad.
     * @param viewabilityStatus the latest viewability status for this renderer's ad.
     */
    internal fun onViewabilityStatusChanged(viewabilityStatus: SCSViewabilityStatus) {
        lastViewabilityStatus = viewabilityStatus
        // the ad is considered not viewable while the customer feedback dialog is shown
        val status = if (customerFeedbackDialogShown) {
            SCSViewabilityStatus(false, 0.0, Rect(0, 0, 0, 0))
        } else {
            viewabilityStatus
        }

        // Focus is requested on the main thread so that the expanded layout receives key events
        // such as back.
        CoroutineScope(Dispatchers.Main).launch {
            // request focus on the root layout in expanded state
            if (expandState == ExpandState.EXPANDED) {
                rootLayout.requestFocus()
            }
        }
        if (playerState != PlayerState.COMPLETED) {
            if (status.isViewable && status.percentage >= 0.5) {
                play()
            } else {
                pause()
            }
        }
        monitorAudioPlaybackChange()
    }


    // TRANSITIONING covers the time between an expand or close request and the callback that
    // settles it.
    internal enum class ExpandState {
        COLLAPSED,
        EXPANDED,
        TRANSITIONING
    }

    internal enum class PlayerState {
        LOADING,
        READY,
        PLAYING,
        PAUSED,
        COMPLETED
    }

    companion object {
        /**
         * Compared without regard to case by isVpaidEvent.
         */
        private const val VPAID_URL_SCHEME = "sasvpaid"

        /**
         * VPAID events
         */
        private const val VPAID_AD_LOADED_EVENT = "AdLoaded"
        private const val VPAID_AD_STARTED_EVENT = "AdStarted"
        private const val VPAID_AD_IMPRESSION_EVENT = "AdImpression"
        private const val VPAID_AD_VIDEO_START = "AdVideoStart"
        private const val VPAID_AD_FIRST_QUARTILE_EVENT = "AdVideoFirstQuartile"
        private const val VPAID_AD_MIDPOINT_EVENT = "AdVideoMidpoint"
        private const val VPAID_AD_THIRD_QUARTILE_EVENT = "AdVideoThirdQuartile"
        private const val VPAID_AD_VIDEO_COMPLETE = "AdVideoComplete"
        private const val VPAID_AD_CLICK_THRU = "AdClickThru"
        private const val VPAID_AD_DURATION_CHANGE_EVENT = "AdDurationChange"
        private const val VPAID_AD_CURRENT_TIME = "sasCurrentTime"
        private const val VPAID_AD_PAUSED_EVENT = "AdPaused"
        private const val VPAID_AD_PLAYING_EVENT = "AdPlaying"
        private const val VPAID_AD_VOLUME_CHANGE = "AdVolumeChange"
        private const val VPAID_AD_USER_CLOSED = "AdUserClose"
        private const val VPAID_AD_ERROR_EVENT = "AdError"
        private const val VPAID_AD_SKIPPED = "AdSkipped"
    }
}
