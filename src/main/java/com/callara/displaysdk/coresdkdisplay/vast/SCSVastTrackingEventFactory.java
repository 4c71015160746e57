/*
 * Builds, once at construction, the tracking-event list for a video of a given duration by
 * stamping an offset on each parsed VAST event. Start, quartile, midpoint and complete events get
 * an offset from a fixed percentage of the duration, an explicit offset attribute overrides that,
 * and other events keep -1. The same event objects are mutated and handed out by
 * getTrackingEvents.
 */
package com.callara.displaysdk.coresdkdisplay.vast;

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEvent;
import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEventFactory;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;
import com.callara.displaysdk.coresdkdisplay.util.SCSTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SCSVastTrackingEventFactory implements SCSTrackingEventFactory {
    private ArrayList<SCSTrackingEvent> events;

    /**
     * The list is built only here, so later changes to vastEvents do not reach it.
     */
    public SCSVastTrackingEventFactory(List<SCSVastTrackingEvent> vastEvents, long videoDuration) {
        events = trackingEventsFromVastEvents(vastEvents, videoDuration);
    }

    private ArrayList<SCSTrackingEvent> trackingEventsFromVastEvents(List<SCSVastTrackingEvent> vastEvents, long videoDuration) {

        ArrayList<SCSTrackingEvent> trackingEvents = new ArrayList<>();
        for (SCSVastTrackingEvent event : vastEvents) {
            // Reset first so an event reused from an earlier build, or one with an unknown name
            // and no offset attribute, ends with -1 instead of a stale offset.
            event.setEventOffset(-1);
            SCSConstants.VideoEvent eventEnum = SCSConstants.VideoEvent.enumValueFromEventName(event.getEventName());
            // Unknown names map to null, and switching on a null enum would throw a
            // NullPointerException.
            if (eventEnum != null) {
                switch (eventEnum) {
                    case START:
                        event.setEventOffset(SCSTimeUtil.parsePercentageTimeOffset("0%", videoDuration));
                        break;
                    case FIRST_QUARTILE:
                        event.setEventOffset(SCSTimeUtil.parsePercentageTimeOffset("25%", videoDuration));
                        break;
                    case MIDPOINT:
                        event.setEventOffset(SCSTimeUtil.parsePercentageTimeOffset("50%", videoDuration));
                        break;
                    case THIRD_QUARTILE:
                        event.setEventOffset(SCSTimeUtil.parsePercentageTimeOffset("75%", videoDuration));
                        break;
                    case COMPLETE:
                        event.setEventOffset(SCSTimeUtil.parsePercentageTimeOffset("100%", videoDuration));
                        break;
                    default:
                        break;
                }
            }
            // Runs after the switch so an explicit offset attribute wins: a midpoint event
            // carrying its own offset takes the value parsed from it, not the 50% default.
            if (event.getOffset() != null) {
                event.setEventOffset(SCSTimeUtil.parseTimeOffset(event.getOffset(), videoDuration));
            }
            trackingEvents.add(event);
        }

        return trackingEvents;
    }

    @Override
    public ArrayList<SCSTrackingEvent> getTrackingEvents() {
        // Returns the internal list itself, so callers that modify it change what later calls see.
        return events;
    }

}
