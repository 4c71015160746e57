package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a fixed list of events, optionally narrowed once by a filter when it is constructed.
 */
public class SCSTrackingEventDefaultFactory implements SCSTrackingEventFactory {

    /**
     * A filter function defining whether an event is valid or invalid
     */
    public interface EventFilter {
        /**
         * @param event The event to be checked if it is valid
         * @return true if the event is valid, false otherwise
         */
        boolean isEventValid(SCSTrackingEvent event);
    }

    private List<SCSTrackingEvent> events;

    public SCSTrackingEventDefaultFactory(List<SCSTrackingEvent> events) {
        this(events, null);
    }

    public SCSTrackingEventDefaultFactory(List<SCSTrackingEvent> events, EventFilter eventFilter) {
        if (eventFilter != null) {
            this.events = filterEvents(events, eventFilter);
        } else {
            // Without a filter the caller's list is kept as given, not copied. With a filter, a
            // new list holds only the accepted events, in their original order.
            this.events = events;
        }
    }

    private static ArrayList<SCSTrackingEvent> filterEvents(List<SCSTrackingEvent> events, EventFilter eventFilter) {
        ArrayList<SCSTrackingEvent> trackingEvents = new ArrayList<>();
        for (SCSTrackingEvent event : events) {
            if (eventFilter.isEventValid(event)) {
                trackingEvents.add(event);
            }
        }
        return trackingEvents;
    }

    @Override
    public List<SCSTrackingEvent> getTrackingEvents() {
        return events;
    }
}
