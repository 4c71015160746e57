/*
 * On each tick, computes the played fraction from the player's position and duration and passes
 * the current position to the layers, lifecycle, progress bar and close controllers. It then fires
 * each quartile event whose threshold has been reached and removes it from quartilesMap, so a
 * later tick does not fire it again.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseController
import kotlinx.coroutines.CoroutineScope

/**
 * Periodic progress tick: updates the UI controllers and fires the quartile events reached so far.
 */
internal class SASNativeVideoAdRendererProgressMonitorTaskRunClosure(
    private val renderer: SASNativeVideoAdRenderer
) : suspend (CoroutineScope) -> Unit {

    @Suppress("MagicNumber")
    override suspend fun invoke(scope: CoroutineScope) {
        with(renderer) {
            // This is the played fraction of the video. For example, 7500 ms of 30000 ms gives
            // 0.25, which reaches a key of 0.25.
            val progressRatio = (exoPlayer.currentPosition.toDouble() / exoPlayer.duration)
            videoLayersController.onProgressMonitorTick(progressMonitorTaskPeriod)
            adLifecycleController?.playbackProgressedToTime(exoPlayer.currentPosition)
            progressBarController?.progressToTime(exoPlayer.currentPosition)
            videoCloseController.onPlaybackProgressToTime(SASVideoCloseController.PlaybackStatus.PLAYING, exoPlayer.currentPosition)

            // filter builds a separate map first, so removing keys from quartilesMap inside
            // forEach does not modify the collection being iterated.
            quartilesMap.filter {
                progressRatio >= it.key
            }.forEach {
                adLifecycleController?.onVideoEvent(it.value, exoPlayer.currentPosition)
                quartilesMap.remove(it.key)
                openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.run {
                    // Only the midpoint and the first and third quartiles have session calls. Any
                    // other event in the map reaches the lifecycle controller only.
                    when (it.value) {
                        SCSConstants.VideoEvent.MIDPOINT -> { onVideoMidPoint() }
                        SCSConstants.VideoEvent.FIRST_QUARTILE -> { onVideoFirstQuartile() }
                        SCSConstants.VideoEvent.THIRD_QUARTILE -> { onVideoThirdQuartile() }
                        else -> {}
                    }
                }
            }
        }
    }
}
