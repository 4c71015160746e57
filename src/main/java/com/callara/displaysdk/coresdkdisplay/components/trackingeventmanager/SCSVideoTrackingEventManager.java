package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * The video tracking event manager is responsible for storing (and firing) events associated to an ad.
 * This class should be used when playing a video.
 */
public class SCSVideoTrackingEventManager extends SCSTrackingEventManager {

    /**
     * Holds video events with a non-negative offset, sorted by ascending offset. They are consumed
     * from the front as playback advances.
     */
    private final ArrayList<SCSVideoTrackingEvent> videoEvents = new ArrayList<>();

    /**
     * Constructor.
     *
     * @param factory Factory used to create the events.
     * @param macros Map of the macros that could be replaced in each events, as [key: macro name,
     *               value: macro value].
     */
    public SCSVideoTrackingEventManager(SCSTrackingEventFactory factory, Map<String, String> macros) {
        super(factory, macros);
        initializeVideoEventsTable();
    }

    /**
     * Constructor.
     *
     * @param factory Factory used to create the events.
     * @param macros Map of the macros that could be replaced in each events, as [key: macro name,
     *               value: macro value].
     * @param pixelManager Pixel Manager used to fire events.
     */
    public SCSVideoTrackingEventManager(SCSTrackingEventFactory factory, Map<String, String> macros,
                                        SCSPixelManagerInterface pixelManager) {
        super(factory, macros, pixelManager);
        initializeVideoEventsTable();
    }

    /**
     * Creates the video events table, which contains only the video events (as the events can be
     * any kind of event).
     */
    private synchronized void initializeVideoEventsTable() {
        for(SCSTrackingEvent event : getEvents()) {
            if (event instanceof SCSVideoTrackingEvent) {
                SCSVideoTrackingEvent videoEvent = (SCSVideoTrackingEvent) event;
                // Events with a negative offset never enter the table, so they can only fire by
                // name through trackVideoEvent.
                if (videoEvent.getEventOffset() >= 0) {
                    videoEvents.add(videoEvent);
                }
            }
        }
        // Collections.sort is stable, so events with equal offsets keep the factory's order.
        Collections.sort(videoEvents, new Comparator<SCSVideoTrackingEvent>() {
            @Override
            public int compare(SCSVideoTrackingEvent o1, SCSVideoTrackingEvent o2) {
                if (o1.getEventOffset() < o2.getEventOffset()) {
                    return -1;
                } else if (o1.getEventOffset() > o2.getEventOffset()) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Gets the additional macros. To be overidden in subclasses so that additional macros can
     * be added to call a pixel.
     * @return The additional macros (empty map in the base class).
     */
    public Map<String, String> getAdditionalMacros() {
        return new HashMap<>();
    }

    /**
     * @return The set of events.
     */
    public ArrayList<SCSVideoTrackingEvent> getVideoEvents() {
        return videoEvents;
    }

    /**
     * Method to be called when the playback progresses. It will check if a new event should be tracked.
     * @param time The time at which the playback reached.
     * @param smartVariables The local variables used to replace the dynamic values in the URL,
     *                       as [key: variable name in the URL, value: corresponding value].
     */
    public synchronized void playbackProgressedToTime(long time, Map<String, String> smartVariables) {
        if (videoEvents.size() <= 0) {
            return;
        }
        // Every event whose offset is at or below time fires, in offset order. A jump forward
        // fires all skipped events at once. For example, with offsets 0, 5000 and 10000, time 7000
        // fires the first two. Seeking back fires nothing again.
        while (videoEvents.size() > 0 && time >= videoEvents.get(0).getEventOffset()) {
            trackEvent(videoEvents.get(0), smartVariables, getAdditionalMacros());
            // The event is removed even when trackEvent skipped it (for example, a consumable
            // event already fired by name), so the loop always ends.
            videoEvents.remove(videoEvents.get(0));
        }
    }

    /**
     * Tracks a video event.
     * @param event The video event to track.
     * @param smartVariables The local variables used to replace the dynamic values in the URL,
     *                       as [key: variable name in the URL, value: corresponding value].
     */
    public synchronized void trackVideoEvent(SCSConstants.VideoEvent event, Map<String, String> smartVariables) {
        // The event fires by name, so event names must equal the enum's toString form.
        trackEvent(event.toString(), smartVariables, getAdditionalMacros());
    }
}
