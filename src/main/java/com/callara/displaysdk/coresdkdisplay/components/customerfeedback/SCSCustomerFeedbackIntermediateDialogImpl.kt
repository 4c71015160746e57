package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * A wrapper around the dialog.
 */
class SCSCustomerFeedbackIntermediateDialogImpl(
    context: Context,
    frameworkVersionString: String
) : SCSCustomerFeedbackIntermediateDialog {

    //--------------------------------------------------------------------------------
    // region Members
    //--------------------------------------------------------------------------------

    override var customerFeedbackIntermediateDialogListener: CustomerFeedbackIntermediateDialogListener? = null

    /**
     * The dialog wrapped by this instance.
     */
    private val dialog: AlertDialog

    // endregion

    //--------------------------------------------------------------------------------
    // region Constructor
    //--------------------------------------------------------------------------------

    init {

        // The handlers read the listener when clicked, not when built, so a listener set after
        // construction still gets the callbacks.
        val dialogLayout = SCSCustomerFeedbackIntermediateDialogLayout(context, frameworkVersionString).apply {
            setSendFeedbackButtonClickedHandler { onSendFeedbackButtonClicked() }
            setWhyThisAdButtonClickedHandler { onWhyThisAdButtonClicked() }
        }

        // Built once here and reused by every show(); any dismissal, whether by back press, an
        // outside tap or dismiss(), goes through this dismiss listener.
        dialog = AlertDialog.Builder(context)
            .setView(dialogLayout)
            .setTitle("Ads powered by EXAMPLE ADS")
            .setOnDismissListener { onDialogDismissed(it) }
            .create()
    }

    // endregion

    //--------------------------------------------------------------------------------
    // region Feedback triggered from the dialog
    //--------------------------------------------------------------------------------

    /**
     * When the button to send feedback is clicked, notify the listener.
     */
    private fun onSendFeedbackButtonClicked() {
        // With no listener set the click is ignored, and the dialog stays open because this
        // handler does not dismiss it.
        customerFeedbackIntermediateDialogListener?.onCustomerFeedbackIntermediateDialogSendFeedbackButtonClicked()
    }

    /**
     * When the "why this ad" button is clicked, notify the listener.
     */
    private fun onWhyThisAdButtonClicked() {
        customerFeedbackIntermediateDialogListener?.onCustomerFeedbackIntermediateDialogWhyThisAdButtonClicked()

    }

    // endregion

    //--------------------------------------------------------------------------------
    // region Operations
    //--------------------------------------------------------------------------------

    /**
     * On closing the dialog, notify the listener
     */
    private fun onDialogDismissed(di: DialogInterface) {
        customerFeedbackIntermediateDialogListener?.onCustomerFeedbackIntermediateDialogClosed()
    }

    /**
     * Dismiss the dialog, notify caller if needed.
     */
    override fun dismiss(triggerListener:Boolean) {
        // Clearing the dismiss listener lasts for the life of this dialog, so any later dismissal
        // of the same instance also skips onCustomerFeedbackIntermediateDialogClosed.
        if (!triggerListener) {
            dialog.setOnDismissListener(null)
        }

        dialog.dismiss()
    }

    /**
     * Show the dialog
     */
    override fun show() {
        dialog.show()
    }

    //endregion
}
