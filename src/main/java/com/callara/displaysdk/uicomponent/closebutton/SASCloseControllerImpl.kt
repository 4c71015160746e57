/*
 * Drives a close button with two countdowns. One runs over the whole ad duration and requests
 * closing when it finishes. The other runs over the close delay, updates the button label on each
 * tick and switches to the close image when it ends. Clicks request closing only once the ad is
 * closable. resumeCountDown resumes each timer whose length is positive, and requestClose cancels
 * both timers before notifying the listener.
 */
package com.callara.displaysdk.uicomponent.closebutton

import android.content.Context
import android.view.View
import com.callara.displaysdk.util.timer.SASCountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SASCloseControllerImpl(
    context: Context,
    private val adDuration: Int,
    private val countDownDelay: Int,
    private val closeButton: SASCloseButton = SASCloseButtonView(context)) : SASCloseController {

    /**
     * Overall ad duration countdown
     */
    private val durationTimer = SASCountDownTimer(
        adDuration.toLong(),
        onTickLambda = {},
        onFinishLambda = {
            requestClose()
        }
    )

    /**
     * Close button countdown
     */
    private val countDownTimer = SASCountDownTimer(
        countDownDelay.toLong(),
        onTickLambda = { it ->
            updateButtonCountDownLabel(it)
        },
        onFinishLambda = {
            closeButton.displayCloseImage(true)
        }
    )

    private val closeButtonView: View

    /**
     * CloseControllerListener
     */
    private var closeControllerListener: SASCloseController.SASCloseControllerListener? = null

    /**
     * Init closeController
     */
    init {
        closeButtonView = closeButton.getView()

        // Clicks during the delay are ignored; closing always goes through requestClose.
        closeButton.setClickListener(View.OnClickListener { _: View ->
            if (isAdClosable()) {
                requestClose()
            }
        })

        // With a delay, the label starts at the rounded-up seconds, e.g. 5000 ms shows "5"; with
        // none, the close image shows at once and the ad is closable immediately.
        if (countDownDelay > 0) {
            updateButtonCountDownLabel(countDownDelay.toLong())
        } else {
            closeButton.displayCloseImage(true)
        }
    }

    /**
     * Stop timers and notify the listener that closing was requested
     */
    private fun requestClose() {
        // Both timers are cancelled before the listener is told, so neither keeps running after a
        // close request.
        reset()
        getCloseControllerListener()?.onCloseRequested()
    }

    /**
     * Reset timers
     */
    private fun reset() {
        durationTimer.cancel()
        countDownTimer.cancel()

    }

    /**
     * Update button countdown value
     *
     * @param value in milliseconds
     */
    private fun updateButtonCountDownLabel(value: Long) {
        // Rounds up so a partial second still counts: 2300 ms gives "3", 3000 ms gives "3", and
        // 400 ms gives "1".
        val clamped = Math.ceil(value / 1000.0).toInt()
        closeButton.updateCountDownLabel(clamped.toString())
    }
    ///////////////////////////////////// SASCloseController ///////////////////////////////////////

    override fun setCloseControllerListener(listener: SASCloseController.SASCloseControllerListener?) {
        closeControllerListener = listener
    }

    override fun getCloseControllerListener(): SASCloseController.SASCloseControllerListener? {
        return closeControllerListener
    }

    override fun getCloseButtonView(): View {
        return closeButtonView
    }

    override fun resumeCountDown() {
        // Timers with a zero or negative length are not resumed.
        if (adDuration > 0) {
            durationTimer.resume()
        }

        if (countDownDelay > 0) {
            countDownTimer.resume()
        }
    }

    override fun pauseCountDown() {
        durationTimer.pause()
        countDownTimer.pause()
    }

    override fun showCloseButton() {
        // Runs on the main thread, so the visibility change applies asynchronously.
        CoroutineScope(Dispatchers.Main).launch {
            getCloseButtonView().visibility = View.VISIBLE
        }
    }

    override fun hideCloseButton() {
        CoroutineScope(Dispatchers.Main).launch {
            getCloseButtonView().visibility = View.GONE
        }
    }

    override fun isAdClosable(): Boolean {

        // Closable when there is no delay, or when the delay timer has ended or been cancelled;
        // reset cancels it, so after a close request the ad stays closable.
        return (countDownDelay <= 0 ||
                countDownTimer.status == SASCountDownTimer.Status.ENDED ||
                countDownTimer.status == SASCountDownTimer.Status.CANCELED)
    }
}
