package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseController
import kotlinx.coroutines.CoroutineScope

/**
 * Notifies the close controller that playback is paused at the current position.
 */
internal class SASNativeVideoAdRendererExoPlayerListenerOnIsPlayingChangedClosure1x1(
    private val renderer: SASNativeVideoAdRenderer
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(renderer) {
            // Uses PAUSED where the periodic tick sends PLAYING, with the position at which
            // playback stopped.
            videoCloseController.onPlaybackProgressToTime(SASVideoCloseController.PlaybackStatus.PAUSED, exoPlayer.currentPosition)
        }
    }
}
