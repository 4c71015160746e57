/*
 * Contract for the component that runs the customer feedback flow: callers supply info, reasons, a
 * why-this-ad URL and raw Digital Service Act configuration, then show, hide or size the button
 * and listen for dialog events.
 */
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

import android.view.View
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize

interface SCSCustomerFeedbackController {
    fun setInfo(info: SCSCustomerFeedbackInfo?)
    fun setReasons(reasons: List<SCSCustomerFeedbackReason?>?)
    fun setWhyThisAdUrl(url: String?)
    fun setDigitalServiceActRawConfig(dsaRawConfig: String?)

    var customerFeedbackControllerListener: SCSCustomerFeedbackControllerListener?

    fun setCustomerFeedbackButtonSize(size: SCSButtonSize?)
    val customerFeedbackButtonView: View?

    fun showCustomerFeedbackButton()
    fun hideCustomerFeedbackButton()

    val placeholderView: View?

    interface SCSCustomerFeedbackControllerListener {
        fun onCustomerFeedbackDialogShow()
        // The flag tells the listener whether the ad should be closed once the dialog is gone.
        fun onCustomerFeedbackDialogDismissed(shouldCloseAd: Boolean)
    }
}
