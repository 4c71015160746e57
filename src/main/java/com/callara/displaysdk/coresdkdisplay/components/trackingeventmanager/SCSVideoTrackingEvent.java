package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

/**
 * This interface represents a video event
 */
public interface SCSVideoTrackingEvent extends SCSTrackingEvent {
    /**
     * Gets the offset relative to the event
     */
    long getEventOffset();
}
