/*
 * Holds one video tracking event: its name, the URL to call, whether it is consumable and its
 * offset. It exposes these values through the SCSVideoTrackingEvent getters.
 */
package com.callara.displaysdk.tracking.video

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSVideoTrackingEvent

/**
 * Video tracking event of the Display SDK.
 */
data class SASVideoTrackingEvent(
    private val eventName: String,
    private val eventUrl: String,
    private val isConsumable: Boolean = false,
    private val eventOffset: Long = -1,
) : SCSVideoTrackingEvent {

    override fun getEventName(): String {
        return eventName
    }

    override fun getEventUrl(): String {
        return eventUrl
    }

    override fun isEventConsumable(): Boolean {
        return isConsumable
    }

    override fun getEventOffset(): Long {
        // Returns -1 when the event was built without an offset.
        return eventOffset
    }
}
