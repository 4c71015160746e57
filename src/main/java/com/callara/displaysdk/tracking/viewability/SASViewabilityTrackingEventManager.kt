/*
 * Declares the calls a viewability tracker receives: playback position updates, the start and stop
 * of tracking, and viewability status changes.
 */
package com.callara.displaysdk.tracking.viewability

import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus

internal interface SASViewabilityTrackingEventManager {

    fun playbackProgressedToTime(time: Long)
    fun startViewabilityTracking()
    fun stopViewabilityTracking()
    fun viewabilityUpdated(viewabilityStatus: SCSViewabilityStatus)
}
