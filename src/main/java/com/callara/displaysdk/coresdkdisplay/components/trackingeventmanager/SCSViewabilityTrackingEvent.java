package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

/**
 * This interface represents a Viewability event
 */
public interface SCSViewabilityTrackingEvent extends SCSTrackingEvent {

    /**
     * Gets the exposition time defined on the event. This is the time (in milliseconds) that the
     * ad must be exposed in the user's screen to be considered viewable.
     */
    long getEventExpositionTime();

    /**
     * Gets the area defined on the event. Between 0 and 1.
     */
    double getEventArea();

}
