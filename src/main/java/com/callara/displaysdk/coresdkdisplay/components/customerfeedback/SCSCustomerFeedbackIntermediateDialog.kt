/*
 * Intermediate dialog with a why-this-ad button and a send-feedback button; its listener hears of
 * each button click and of the dialog closing, and dismiss takes a listener-related flag.
 */
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

interface SCSCustomerFeedbackIntermediateDialog {
    fun dismiss(triggerListener: Boolean)
    var customerFeedbackIntermediateDialogListener: CustomerFeedbackIntermediateDialogListener?
    fun show()

    interface CustomerFeedbackIntermediateDialogListener {
        fun onCustomerFeedbackIntermediateDialogWhyThisAdButtonClicked()
        fun onCustomerFeedbackIntermediateDialogSendFeedbackButtonClicked()
        fun onCustomerFeedbackIntermediateDialogClosed()
    }
}
