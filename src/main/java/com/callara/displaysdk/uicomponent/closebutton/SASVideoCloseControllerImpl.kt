/*
 * Drives a video ad's close button: the button shows a countdown and becomes usable once enough of
 * the video has played, the video ends, or playback appears stuck. The constructor normalizes the
 * countdown and either shows the first label or makes the ad closable. Each progress callback then
 * updates the label and runs stall detection on a shared Timer. Closing runs reset(), which
 * cancels the Timer permanently.
 */
package com.callara.displaysdk.uicomponent.closebutton

import android.content.Context
import android.util.TypedValue
import android.view.View
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseController.PlaybackStatus
import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseController.SASVideoCloseControllerListener
import java.util.Timer
import java.util.TimerTask
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SASVideoCloseControllerImpl(
    context: Context,
    videoDuration: Long,
    closeButtonCountDownDuration: Long,
    private val autoCloseWhenVideoEnds: Boolean = false,
    private val closeButton: SASCloseButton = SASCloseButtonView(context),
    private val forceCloseAfterStallDelay: Long = 10 * 1000L, // 10s
    private val cancelStallDelay: Long = 2 * 1000L // 2s
) : SASVideoCloseController {

    /**
     * Main.immediate runs view changes inline when already on the main thread, otherwise it posts
     * them there.
     */
    private val uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    private val closeButtonView: View = closeButton.getView()

    override fun getCloseButtonView(): View = closeButtonView

    private var initialCountdownDelay: Long = -1L

    /**
     * With -1 stored, the first progress callback does not match it unless it reports -1 itself,
     * so it is not taken as a stall.
     */
    private var latestPlaybackPosition: Long = -1L

    private val stallTimer: Timer = Timer()
    private var cancelStallTimerTask: TimerTask? = null
    private var stallTimerTask: TimerTask? = null

    private var isAdClosable: Boolean = false

    override fun isAdClosable(): Boolean = isAdClosable

    private var videoCloseControllerListener: SASVideoCloseControllerListener? = null

    init {
        // Taps before the countdown ends are ignored.
        closeButton.setClickListener {
            if (isAdClosable) {
                requestClose()
            }
        }

        // Negative values are a percentage of the video duration, others are clamped to 0 <= value <= video duration
        val normalizedCloseButtonCountDownDurationMs: Long = if (closeButtonCountDownDuration < 0) {
            // For example, -25 gives 0.25, so a 20000 ms video gets a 5000 ms delay. -150 is
            // clamped to 1.0, which is the full duration.
            val timeOffsetPercent = (closeButtonCountDownDuration * -0.01).coerceIn(0.0, 1.0)
            val computedDuration: Long = (timeOffsetPercent * videoDuration.coerceAtLeast(0L)).toLong()

            computedDuration
        } else {
            // For example, 30000 with a 20000 ms video becomes 20000. A negative video duration
            // counts as 0.
            closeButtonCountDownDuration.coerceIn(0, videoDuration.coerceAtLeast(0L))
        }

        this.initialCountdownDelay = normalizedCloseButtonCountDownDurationMs

        // A zero delay makes the ad closable immediately, with no label shown.
        if (normalizedCloseButtonCountDownDurationMs > 0) {
            updateButtonCountDownLabel(normalizedCloseButtonCountDownDurationMs)
        } else {
            setAdClosable()
        }
    }

    override fun onPlaybackProgressToTime(playbackStatus: PlaybackStatus, playbackPosition: Long) {
        if (isAdClosable) return
        // For example, a delay of 5000 at position 3200 leaves 1800 ms, shown as "2".
        val remainingTimeMs = (initialCountdownDelay - playbackPosition).coerceAtLeast(0L)

        // End countdown if we reached 0
        if (remainingTimeMs == 0L) {
            setAdClosable()
            return
        }

        updateButtonCountDownLabel(remainingTimeMs)

        // Detect playback stalls: make the ad closable if the position stays unchanged for too long
        try {
            // A repeated position while PLAYING arms a single force-close task. Any pending disarm
            // task is dropped, so a brief movement does not cancel a stall already being timed.
            if (playbackStatus == PlaybackStatus.PLAYING && playbackPosition == latestPlaybackPosition) {
                this.cancelStallTimerTask?.cancel()
                this.cancelStallTimerTask = null

                if (this.stallTimerTask == null) {
                    val timerTask = object : TimerTask() {
                        override fun run() {
                            setAdClosable()
                        }
                    }

                    stallTimerTask = timerTask
                    stallTimer.schedule(timerTask, forceCloseAfterStallDelay)
                }
            } else {
                // Movement or a non-playing status only disarms the stall task after
                // cancelStallDelay, and only if no repeat comes first.
                this.stallTimerTask?.let { timerTask ->
                    if (this.cancelStallTimerTask == null) {
                        val cancelTimerTask = object : TimerTask() {
                            override fun run() {
                                timerTask.cancel()
                                stallTimerTask = null
                            }
                        }
                        this.cancelStallTimerTask = cancelTimerTask

                        // Once reset() has cancelled stallTimer, schedule throws
                        // IllegalStateException, which the catch below swallows.
                        stallTimer.schedule(cancelTimerTask, cancelStallDelay)
                    }
                }
            }
        } catch (e: Exception) {
            // ignore, the timer may already be cancelled
        }

        // Stored after the check, so the next callback compares against this position.
        latestPlaybackPosition = playbackPosition
    }

    override fun onVideoEnded() {
        // Timers stop before closing or unlocking, so a pending stall task cannot fire afterwards.
        reset()
        if (autoCloseWhenVideoEnds) {
            requestClose()
        } else {
            setAdClosable()
        }
    }

    override fun setCloseButtonSize(size: SCSButtonSize) {
        // Converts dp to pixels using the button's display density.
        val sizeInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            size.dp,
            closeButtonView.context.resources.displayMetrics
        ).toInt()

        uiScope.launch {
            closeButtonView.layoutParams.apply {
                width = sizeInPixels
                height = sizeInPixels

                closeButtonView.layoutParams = this
            }
        }
    }

    override fun showCloseButton() {
        uiScope.launch { closeButtonView.visibility = View.VISIBLE }
    }

    override fun hideCloseButton() {
        uiScope.launch { closeButtonView.visibility = View.GONE }
    }

    override fun setVideoCloseControllerListener(videoCloseControllerListener: SASVideoCloseControllerListener?) {
        this.videoCloseControllerListener = videoCloseControllerListener
    }

    override fun getVideoCloseControllerListener(): SASVideoCloseControllerListener? {
        return videoCloseControllerListener
    }

    private fun requestClose() {
        reset()
        getVideoCloseControllerListener()?.onCloseRequested()
    }

    private fun reset() {
        // Timer.cancel is permanent, so stall detection stays off for this instance after any
        // reset.
        stallTimer.cancel()
        stallTimerTask?.cancel()
        cancelStallTimerTask?.cancel()
    }

    private fun setAdClosable() {
        isAdClosable = true
        closeButton.displayCloseImage(true)
        reset()
    }

    private fun updateButtonCountDownLabel(remainingTimeMs: Long) {
        // Rounds up, so 1 ms left still shows "1" rather than "0".
        closeButton.updateCountDownLabel(ceil(remainingTimeMs / 1000.0).toInt().toString())
    }
}
