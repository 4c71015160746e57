/*
 * Converts the tracking data of a parsed inline VAST ad into the SDK's video and viewability event
 * lists, which mergeAds appends to an ad's own events.
 */
package com.callara.displaysdk.vast

import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdInline
import com.callara.displaysdk.tracking.video.SASVideoTrackingEvent
import com.callara.displaysdk.tracking.viewability.SASViewabilityTrackingEvent

fun SCSVastAdInline.getVideoTrackingEvents(): List<SASVideoTrackingEvent> {
    val vastTrackingEvents = mutableListOf<SASVideoTrackingEvent>()
    // Only the first linear creative is read, and with no linear creative the result is an empty
    // list.
    val vastLinearCreative = linearCreatives.firstOrNull()
    vastLinearCreative?.run {
        val knownVideoTrackingEvents = trackingEventList.asSequence().filter {
            // Events named in neither set are dropped; consumeEventUrl is true only for names in
            // the consumable set.
            Constants.consumableEventSet.contains(it.eventName) ||
                    Constants.nonConsumableEventSet.contains(it.eventName)
        }
        knownVideoTrackingEvents.forEach {
            vastTrackingEvents.add(
                SASVideoTrackingEvent(
                    eventType = it.eventName,
                    eventUrl = it.eventUrl,
                    consumeEventUrl = Constants.consumableEventSet.contains(it.eventName),
                    -1L
                )
            )
        }
    }
    return vastTrackingEvents
}


/**
 * Only the viewable event is kept for video ads
 */
fun SCSVastAdInline.getViewabilityTrackingEvents(): List<SASViewabilityTrackingEvent> {
    val viewabilityTrackingEvents = mutableListOf<SASViewabilityTrackingEvent>()
    // Only events whose name maps to VIEWABLE are kept, and each one gets the same fixed
    // parameters regardless of its source.
    viewabilityEvents.forEach {
        if (SCSConstants.ViewabilityEvent.VIEWABLE == SCSConstants.ViewabilityEvent.enumValueFromEventName(
                it.eventName
            )
        ) {
            viewabilityTrackingEvents.add(
                SASViewabilityTrackingEvent(it.eventName, it.eventUrl, true, 2000, 0.5)
            )
        }
    }
    return viewabilityTrackingEvents
}
