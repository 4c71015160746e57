/*
 * Sends the COMPLETE video event to the lifecycle controller given at construction. The position
 * sent is the renderer's player position read at the moment the closure is invoked.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import kotlinx.coroutines.CoroutineScope

/**
 * Reports the video completion event to the lifecycle controller.
 */
internal class SASNativeVideoAdRendererExoPlayerListenerOnPlaybackStateChangedClosure1x1x1x1(
    private val lifecycleController: SASAdLifecycleController,
    private val renderer: SASNativeVideoAdRenderer
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(renderer) {
            lifecycleController.onVideoEvent(SCSConstants.VideoEvent.COMPLETE, exoPlayer.currentPosition)
        }
    }
}
