/*
 * Inflates a feedback-button layout into this RelativeLayout and sizes itself to its content.
 * Clicks are not handled on the whole view: setClickListener hands the caller's listener to the
 * inner clickable area only.
 */
package com.callara.displaysdk.uicomponent.customerfeedback

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.callara.displaysdk.R
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackButton

@SuppressLint("ViewConstructor")
class SASCustomerFeedbackButtonView(context: Context) : RelativeLayout(context),
    SCSCustomerFeedbackButton {

    /**
     * Returns this layout itself, so callers add the object directly to their hierarchy.
     */
    override fun getView(): View = this

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.sas_customer_feedback_button_layout, this)

        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    override fun setClickListener(clickListener: OnClickListener) {
        // If the inflated layout has no view with this id, the safe call skips it and the listener
        // is never attached.
        this.findViewById<View>(R.id.clickable_area)?.setOnClickListener(clickListener)
    }
}
