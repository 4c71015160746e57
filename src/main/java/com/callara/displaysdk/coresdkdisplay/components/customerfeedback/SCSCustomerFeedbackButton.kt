package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

import android.view.View

/**
 * Button used to trigger the customer feedback dialog.
 */
interface SCSCustomerFeedbackButton {
    fun getView(): View
    /**
     * Clicks on the button view should open the customer feedback dialog.
     */
    fun setClickListener(clickListener: View.OnClickListener)
}
