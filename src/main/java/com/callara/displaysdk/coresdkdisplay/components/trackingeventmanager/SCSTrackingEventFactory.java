package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

import java.util.List;

/**
 * The interface for the tracking event factory.
 *
 * Used to create the list of events used by the tracking event manager
 */
public interface SCSTrackingEventFactory {

    /**
     * Each manager constructor calls this once and copies the returned list.
     */
    public List<SCSTrackingEvent> getTrackingEvents();

}
