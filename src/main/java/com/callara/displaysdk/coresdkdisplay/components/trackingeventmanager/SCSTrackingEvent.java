package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

/**
 * Base interface representing a tracking event
 */
public interface SCSTrackingEvent {
    /**
     * Returns the name of the event.
     */
    String getEventName();

    /**
     * Returns the URL associated with the event
     */
    String getEventUrl();

    /**
     * When true, the manager drops the event after its first firing, so it fires at most once.
     */
    boolean isEventConsumable();
}
