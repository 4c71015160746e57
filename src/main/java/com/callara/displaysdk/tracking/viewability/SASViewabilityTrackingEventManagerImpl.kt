/*
 * Extends the core viewability tracking manager with playback progress: the last reported position
 * is kept and, for viewable and view-count events only, added to the event variables in seconds.
 */
package com.callara.displaysdk.tracking.viewability

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEventFactory
import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSViewabilityTrackingEvent
import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSViewabilityTrackingEventManager
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import kotlin.math.max

internal class SASViewabilityTrackingEventManagerImpl(eventFactory: SCSTrackingEventFactory) : SCSViewabilityTrackingEventManager(eventFactory,
    HashMap()
), SASViewabilityTrackingEventManager {

    /**
     * Last playback position in milliseconds from playbackProgressedToTime; -1 means none was
     * reported yet, so no value is added.
     */
    private var progressTime: Long = -1

    override fun getVariablesForEvent(event: SCSViewabilityTrackingEvent): MutableMap<String, String> {
        val timeValues = super.getVariablesForEvent(event)
        if(progressTime >= 0 && (SCSConstants.ViewabilityEvent.VIEWABLE.toString() == event.eventName || SCSConstants.SmartMetric.VIEWCOUNT.toString() == event.eventName)) {
            // Converts milliseconds to seconds, for example 2500 ms is stored as "2.5".
            timeValues["num1={0}&"] = (max(progressTime, 0L)/1000.0).toString()
        }
        return timeValues
    }

    override fun playbackProgressedToTime(time: Long) {
        progressTime = time
    }
}
