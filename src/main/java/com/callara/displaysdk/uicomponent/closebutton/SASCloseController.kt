package com.callara.displaysdk.uicomponent.closebutton

import android.view.View

/**
 * Closing is reported only through SASCloseControllerListener. If no listener is set, a close
 * request still stops the timers but notifies nobody. Visibility changes from showCloseButton and
 * hideCloseButton apply asynchronously on the main thread.
 */
internal interface SASCloseController {

    /**
     * This listener is used to notify to the view that the close button was clicked
     */
    fun setCloseControllerListener(listener: SASCloseControllerListener?)

    /**
     * Returns the listener notified when the close button was clicked
     */
    fun getCloseControllerListener(): SASCloseControllerListener?

    /**
     * This view is used to display the close button
     */
    fun getCloseButtonView(): View

    /**
     * This method is used to start the close button (and related) timers
     */
    fun resumeCountDown()

    /**
     * This method is used to pause the close button (and related) timers
     */
    fun pauseCountDown()

    /**
     * This method is used to show the close button
     */
    fun showCloseButton()

    /**
     * This method is used to hide the close button
     */
    fun hideCloseButton()

    /**
     * This method provides a status of the close button
     * @return `true` if the close button isEnabled, `false` otherwise
     */
    fun isAdClosable(): Boolean

    /**
     * This interface is used to notify to the view that the close button was clicked
     */
    interface SASCloseControllerListener {

        /**
         * This method is called when the close button is clicked and active
         */
        fun onCloseRequested()
    }
}
