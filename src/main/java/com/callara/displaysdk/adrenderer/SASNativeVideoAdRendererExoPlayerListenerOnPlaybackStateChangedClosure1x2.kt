package com.callara.displaysdk.adrenderer

import kotlinx.coroutines.CoroutineScope

/**
 * Notifies the close controller that the video has ended.
 */
internal class SASNativeVideoAdRendererExoPlayerListenerOnPlaybackStateChangedClosure1x2(
    private val renderer: SASNativeVideoAdRenderer
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(renderer) {
            // Signals the end alone; no position is passed, unlike the pause and progress updates.
            videoCloseController.onVideoEnded()
        }
    }
}
