/*
 * Applies a mute or unmute to the renderer's player and mute button. When trackEvents is set, it
 * also reports the new volume to the video frame's Open Measurement session and queues a deferred
 * MUTE or UNMUTE event for the ad lifecycle controller.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.util.deferredtask.SASDeferredTask

import kotlinx.coroutines.CoroutineScope

internal class SASNativeVideoAdRendererSetMutedClosure(
    private val isMuted: Boolean,
    private val renderer: SASNativeVideoAdRenderer,
    private val trackEvents: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val videoEvent = if (isMuted) {
            renderer.exoPlayer.volume = 0f
            SCSConstants.VideoEvent.MUTE
        } else {
            renderer.exoPlayer.volume = 1f
            SCSConstants.VideoEvent.UNMUTE
        }
        renderer.muteController?.isMuted = isMuted
        // Captured now so the deferred event reports the position at the moment of the change, not
        // when the task runs.
        val position = renderer.exoPlayer.currentPosition
        if (trackEvents) {
            renderer.openMeasurementManager.getSession(renderer.videoLayersController.videoFrameLayout)?.onVolumeChange(
                renderer.exoPlayer.volume
            )
            renderer.deferredTaskExecutor.addTask(SASDeferredTask { notifyVideoEvent(videoEvent, position) })
        }
    }

    private fun notifyVideoEvent(
        videoEvent: SCSConstants.VideoEvent,
        position: Long
    ) = renderer.adLifecycleController?.run { onVideoEvent(videoEvent, position); true } ?: false
}
