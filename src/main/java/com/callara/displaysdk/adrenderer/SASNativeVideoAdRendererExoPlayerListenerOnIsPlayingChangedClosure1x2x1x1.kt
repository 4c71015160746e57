/*
 * Reports the impression and the video START event at the player's current position to the
 * lifecycle controller. If the open measurement manager returns a session for the video frame
 * layout, it also reports the impression and video start to that session, passing the duration in
 * seconds and the player volume.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import kotlinx.coroutines.CoroutineScope

/**
 * Reports impression and video start to the lifecycle controller and the open measurement session.
 */
internal class SASNativeVideoAdRendererExoPlayerListenerOnIsPlayingChangedClosure1x2x1x1(
    private val lifecycleController: SASAdLifecycleController,
    private val renderer: SASNativeVideoAdRenderer
) : suspend (CoroutineScope) -> Unit {

    @Suppress("MagicNumber")
    override suspend fun invoke(scope: CoroutineScope) {
        with(renderer) {
            lifecycleController.onImpression()
            lifecycleController.onVideoEvent(SCSConstants.VideoEvent.START, exoPlayer.currentPosition)

            openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.run {
                onImpression()
                // The player duration is in milliseconds, so dividing by 1000 gives seconds. For
                // example, 15000 ms becomes 15.0.
                val duration = exoPlayer.duration.toFloat() / 1000f
                onVideoStart(duration, exoPlayer.volume)
            }
        }
    }
}
