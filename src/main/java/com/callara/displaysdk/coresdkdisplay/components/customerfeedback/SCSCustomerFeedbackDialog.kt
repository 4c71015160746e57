/*
 * Dialog shown via show() that reports to its listener, on closing, which feedback reason the user
 * selected.
 */
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

interface SCSCustomerFeedbackDialog {
    var customerFeedbackDialogListener: CustomerFeedbackDialogListener?
    fun show()

    interface CustomerFeedbackDialogListener {
        fun onCustomerFeedbackDialogClosed(selectedReason: SCSCustomerFeedbackReason)
    }
}
