package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.util.deferredtask.SASDeferredTask
import kotlinx.coroutines.CoroutineScope

/**
 * Destroys the video playback and cleans up resources.
 *
 * Stops the current playback, releases the player, cancels the progress timer,
 * stops viewability tracking, reports a skip when the started media did not complete,
 * stops the open measurement session and ends the audio playback tracking.
 */
internal class SASNativeVideoAdRendererOnDestroyClosure(private val renderer: SASNativeVideoAdRenderer) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The player is stopped and released before any skip or session reporting.
        renderer.exoPlayer.stop()
        renderer.exoPlayer.release()
        renderer.progressTimer.cancel()
        renderer.adLifecycleController?.stopViewabilityTracking(true)

        // Only when the complete event hasn't been sent yet and the media is not flagged NOT_STARTED
        if (!renderer.mediaHasCompleted && renderer.playerState != SASNativeVideoAdRenderer.PlayerState.NOT_STARTED) {
            renderer.deferredTaskExecutor.addTask(
                SASDeferredTask(
                    {
                        // Reports the skip at the current position to the lifecycle controller
                        renderer.adLifecycleController?.let {
                            it.onVideoEvent(SCSConstants.VideoEvent.SKIP, renderer.exoPlayer.currentPosition)
                            true
                        } ?: false
                    }
                )
            )

            // The skip is recorded on the measurement session before that session is stopped
            // below.
            renderer.openMeasurementManager.getSession(renderer.videoLayersController.videoFrameLayout)
                ?.onVideoSkipped()
        }

        renderer.openMeasurementManager.getSession(renderer.videoLayersController.videoFrameLayout)
            ?.stopSession()

        // The audio stop is sent only when a start was reported, so start and stop stay paired.
        if (renderer.startAudioPlaybackLifecycleCalled) {
            renderer.adLifecycleController?.onAudioPlaybackStop()
        }
    }
}
