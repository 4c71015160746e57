/*
 * Counts down a fixed duration on a background java.util.Timer thread, passing the remaining
 * milliseconds to the tick callback on each tick and calling the finish callback when it reaches
 * zero. The first resume() call starts the countdown, and later calls only lift a pause. While
 * paused the task keeps firing but no time is subtracted, and cancel() stops the Timer for good.
 */
package com.callara.displaysdk.util.timer

import java.util.Timer
import java.util.TimerTask

/**
 * Countdown timer.
 */
class SASCountDownTimer(private val countDownDuration: Long, private val tickDuration: Long = 250,
                        private val onTickLambda: (millisUntilFinished: Long) -> Unit,
                        private val onFinishLambda: () -> Unit) {

    enum class Status {
        NOT_STARTED,
        RUNNING,
        PAUSED,
        ENDED,
        CANCELED
    }

    var status = Status.NOT_STARTED
        private set

    private val timer = Timer()

    private var timeLeftBeforeFinish: Long = 0

    fun cancel() {
        status = Status.CANCELED
        timer.cancel()
    }

    fun pause() {
        if (status == Status.RUNNING) {
            status = Status.PAUSED
        }
    }

    fun resume() {
        if (status == Status.PAUSED) {
            status = Status.RUNNING
        }

        if (status == Status.NOT_STARTED) {
            status = Status.RUNNING


            timeLeftBeforeFinish = countDownDuration

            timer.schedule(object : TimerTask() {
                override fun run() {
                    // Check if paused
                    if (status != Status.PAUSED) {
                        timeLeftBeforeFinish -= tickDuration

                        // With 1000 ms and 250 ms ticks, the ticks report 750, 500 and 250, then
                        // the fourth run reaches 0, ends and cancels the timer.
                        if (timeLeftBeforeFinish > 0) {
                            onTickLambda(timeLeftBeforeFinish)
                        } else {
                            status = Status.ENDED
                            onFinishLambda()
                            timer.cancel()
                        }
                    }
                }
            }, tickDuration, tickDuration)
        }
    }
}
