/*
 * Playback progress bar contract: set a total duration, advance to elapsed times, show or hide.
 */
package com.callara.displaysdk.uicomponent.progressbar

import android.view.View

interface SASProgressBar {
    val view: View

    fun initializeForDuration(duration: Long)

    fun progressToTime(time: Long)

    fun showProgressBar()

    fun hideProgressBar()
}
