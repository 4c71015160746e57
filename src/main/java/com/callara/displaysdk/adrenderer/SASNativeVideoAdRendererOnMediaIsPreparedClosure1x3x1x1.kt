package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import kotlinx.coroutines.CoroutineScope

/**
 * Notifies the lifecycle controller that the video has been loaded.
 *
 * @param controller The SASAdLifecycleController to notify.
 * @param renderer The SASNativeVideoAdRenderer that contains the player.
 */
internal class SASNativeVideoAdRendererOnMediaIsPreparedClosure1x3x1x1(
    private val controller: SASAdLifecycleController,
    private val renderer: SASNativeVideoAdRenderer
) : suspend CoroutineScope.() -> Unit {
    /**
     * The position is read when this coroutine runs, not when it was scheduled, so it can differ
     * from the position at preparation.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        controller.onVideoEvent(SCSConstants.VideoEvent.LOADED, renderer.exoPlayer.currentPosition)
    }
}
