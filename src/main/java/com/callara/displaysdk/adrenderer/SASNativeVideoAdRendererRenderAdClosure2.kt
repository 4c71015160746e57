/*
 * Builds the native video ad's view hierarchy as a suspending closure that fills in the renderer's
 * fields in place. It creates the muted player and starts media loading. It then stacks the
 * background, video frame, post-video layout and the optional sound, mute and progress overlays in
 * the root layout. Next it suspends on the renderer's rendezvous and rethrows any error it
 * receives. Only then does it attach the top-right buttons, build the close controller from the
 * player's content duration, refresh the UI, register the overlays with an Open Measurement
 * session and set up the progress bar, returning the root layout.
 */
package com.callara.displaysdk.adrenderer

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.media3.common.MediaItem

import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager.AdViewSession
import com.callara.displaysdk.coresdkdisplay.util.SCSUiUtil

import kotlinx.coroutines.CoroutineScope

internal class SASNativeVideoAdRendererRenderAdClosure2(
    private val renderer: SASNativeVideoAdRenderer,
    private val context: Context
) : suspend (CoroutineScope) -> View {

    /**
     * with(renderer) makes each unqualified name below a renderer member, so every assignment
     * stores the component on the renderer for its other methods to use.
     */
    override suspend fun invoke(scope: CoroutineScope): View = with(renderer) {
        // Init the player & start media loading.
        exoPlayer = exoPlayerFactory(context).apply {
            addListener(exoPlayerListener)
        }
        // Created after the player because the layers controller takes the player as an argument.
        videoLayersController = videoLayersControllerFactory(context, exoPlayer, nativeVideoAd)
        exoPlayer.setMediaItem(MediaItem.fromUri(nativeVideoAd.videoUrl))
        exoPlayer.volume = 0f // always start muted
        remoteLoggerManager.mediaStartLoading()
        // prepare() comes last so the media item and starting volume are in place before loading
        // begins.
        exoPlayer.prepare()

        // Assign the root layout and the utility views.
        rootLayout = SASNativeVideoAdRendererRenderAdClosure2x1(context, renderer).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            addView(
                videoLayersController.backgroundView,
                RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            )
            addView(
                videoLayersController.videoFrameLayout,
                RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
                    it.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                }
            )
            // Touches on the root layout go through the click detector, whose callback is a
            // closure bound to the renderer.
            setOnTouchListener(
                SASNativeVideoAdRenderer.ClickDetector(40f, SASNativeVideoAdRendererRenderAdClosure2x3(renderer))
            )
        }
        // Created here but attached to the root layout only after the rendezvous below.
        buttonsLayout = LinearLayout(context)
        postVideoLayoutController = postVideoLayoutControllerFactory(context, configuration.isCallToActionEnabled).apply {
            postVideoLayoutControllerListener = renderer
        }
        rootLayout.addView(
            postVideoLayoutController.postVideoLayout
        )

        if (configuration.isSoundIndicatorEnabled) {
            soundIndicatorIcon = soundIndicatorIconFactory(context).apply {
                // The sound indicator starts hidden.
                hideIcon()
                rootLayout.addView(view)
            }
        }
        if (configuration.isMuteButtonEnabled) {
            muteController = muteControllerFactory(context).apply {
                // User taps go through setMuted with tracking on, so they are reported, unlike the
                // initial volume set directly on the player.
                muteControllerListener = { isMuted -> renderer.setMuted(isMuted, true) }
                rootLayout.addView(
                    view
                )
                SCSUiUtil.setOnApplyWindowInsetsListener(view, SCSUiUtil.Position.BOTTOM_RIGHT)
            }
        }
        if (configuration.isProgressBarEnabled) {
            progressBarController = progressBarControllerFactory(context).apply {
                rootLayout.addView(view)
                SCSUiUtil.setOnApplyWindowInsetsListener(view, SCSUiUtil.Position.BOTTOM)
            }
        }

        // Wait until the ad can be rendered.
        renderAdRendezVous.receive()?.let { throw it } // throw exception if any
        // A non-null value from receive() is rethrown, which skips close(); a null value lets
        // rendering continue and the rendezvous is then closed.
        renderAdRendezVous.close()

        rootLayout.addView(
            buttonsLayout, RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            }
        )
        SCSUiUtil.setOnApplyWindowInsetsListener(buttonsLayout, SCSUiUtil.Position.TOP_RIGHT) {
            // The predicate reports whether the renderer is currently expanded.
            expandState == SASNativeVideoAdRenderer.ExpandState.EXPANDED
        }

        // Add close button and initialize it.
        customerFeedbackController?.customerFeedbackControllerListener = renderer

        // When skippable mode is NEVER the countdown passed is -100 instead of the configured
        // duration; contentDuration is read only after the rendezvous.
        videoCloseController =
            videoCloseControllerFactory(context, exoPlayer.contentDuration, if (configuration.skippableMode != SASAdRendererConfiguration.SkippableMode.NEVER) configuration.closeButtonCountDownDuration else -100L, configuration.autoCloseWhenVideoEnds).apply {
                videoCloseControllerListener = renderer
            }

        // The feedback button is added before the close button, so it sits to its left in the
        // horizontal LinearLayout.
        customerFeedbackController?.let { buttonsLayout.addView(it.customerFeedbackButtonView) }
        buttonsLayout.addView(videoCloseController.closeButtonView)
        // Runs only after every controller used by the UI has been created.
        updateUI()

        // Start openmeasurement session
        openMeasurementManager.startSession(
            videoLayersController.videoFrameLayout,
            nativeVideoAd.adVerifications,
            true,
            false,
            remoteLoggerManager
        )?.let { session ->
            session.addFriendlyObstruction(
                videoCloseController.closeButtonView,
                AdViewSession.FriendlyObstructionPurpose.CLOSE_AD
            )
            // Add as friendly obstruction, if they are present.
            soundIndicatorIcon?.let {
                session.addFriendlyObstruction(
                    it.view,
                    AdViewSession.FriendlyObstructionPurpose.VIDEO_CONTROLS
                )
            }
            muteController?.let {
                session.addFriendlyObstruction(
                    it.view,
                    AdViewSession.FriendlyObstructionPurpose.VIDEO_CONTROLS
                )
            }
            progressBarController?.let {
                session.addFriendlyObstruction(
                    it.view,
                    AdViewSession.FriendlyObstructionPurpose.VIDEO_CONTROLS
                )
            }
            customerFeedbackController?.let {
                session.addFriendlyObstruction(
                    it.customerFeedbackButtonView,
                    AdViewSession.FriendlyObstructionPurpose.OTHER
                )
            }

            // Reached only when startSession returned a session, after all present overlays are
            // registered.
            session.onVideoAdLoaded(configuration.closeButtonCountDownDuration, true)
        }

        // The player's duration is read after the rendezvous, so it reflects the loaded media.
        progressBarController?.initializeForDuration(exoPlayer.duration)
        rootLayout.setBackgroundColor(nativeVideoAd.backgroundColor)

        rootLayout
    }
}
