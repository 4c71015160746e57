/*
 * Reports the LOADED video event to the ad lifecycle controller, along with the renderer's current
 * playback position.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import kotlinx.coroutines.CoroutineScope

internal class SASVpaidAdRendererProcessAdLoadedEventClosure2x1x1(
    private val adLifecycleController: SASAdLifecycleController,
    private val renderer: SASVpaidAdRenderer
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // currentPosition is read when the block runs, not when the closure is built, so it
        // reflects playback at run time.
        adLifecycleController.onVideoEvent(
            videoEvent = SCSConstants.VideoEvent.LOADED,
            positionInMilliseconds = renderer.currentPosition
        )
    }
}
