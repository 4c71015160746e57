/*
 * Abstracts the close button: exposes its View, switches between countdown label and close image,
 * and takes a click listener.
 */
package com.callara.displaysdk.uicomponent.closebutton

import android.view.View

internal interface SASCloseButton {

    fun getView(): View

    fun displayCloseImage(shouldDisplayClose: Boolean)

    fun setClickListener(clickListener: View.OnClickListener)

    fun updateCountDownLabel(text: String)
}
