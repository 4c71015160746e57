package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus;
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class responsible of managing viewability events.
 * This class must be used when the ad display needs to manage viewability events.
 */
public class SCSViewabilityTrackingEventManager extends SCSTrackingEventManager {

    private static final String TAG = "SCSViewabilityTrackingEventManager";

    /**
     * This is the polling period only. Each tick adds the measured wall-clock gap, not this
     * constant, to the durations.
     */
    private static final int TIMER_INTERVAL_MS = 250;
    /**
     * There is one progression per viewability event. An entry is removed once its event fires.
     */
    private ArrayList<EventProgression> viewabilityEvents = new ArrayList<>();
    /**
     * -1 means there has been no previous tick, so the next interval is -1 and resets progress.
     */
    private long previousTimestamp;
    private SCSViewabilityStatus currentViewabilityStatus;
    private Timer timer;

    /**
     * Constructor.
     *
     * @param factory Factory used to create the events.
     * @param macros Map of the macros that could be replaced in each events, as [key: macro name,
     *               value: macro value].
     */
    public SCSViewabilityTrackingEventManager(SCSTrackingEventFactory factory, Map<String, String> macros) {
        super(factory, macros);
        initializeViewabilityEventsTable();
    }

    /**
     * Constructor.
     * @param factory Factory used for generating the list of events.
     * @param macros Map of the macros that could be replaced in each events, as [key: macro name,
     *               value: macro value].
     * @param pixelManager Pixel Manager used to fire events.
     */
    public SCSViewabilityTrackingEventManager(SCSTrackingEventFactory factory, Map<String, String> macros, SCSPixelManagerInterface pixelManager) {
        super(factory, macros, pixelManager);
        initializeViewabilityEventsTable();
    }

    /**
     * Creates the viewability events table, which contains only the viewability events (as the events can be
     * any kind of event).
     */
    private synchronized void initializeViewabilityEventsTable() {
        for(SCSTrackingEvent event : getEvents()) {
            if (event instanceof SCSViewabilityTrackingEvent) {
                SCSViewabilityTrackingEvent viewabilityEvent = (SCSViewabilityTrackingEvent) event;
                viewabilityEvents.add(new EventProgression(viewabilityEvent));
            }
        }
    }

    /** Monitor the viewable/not viewable ad duration and trigger the {@link SCSViewabilityTrackingEvent} if the criteria are validated
     * Remove the event from the list if it has been triggered
     * @param isViewable : true if the viewability detector determines that ad is viewable on the screen. False if not.
     * @param currentPercentOnScreen : the percentage of the ad which is visible on screen
     */
    private synchronized void monitorViewabilityEvents(boolean isViewable, double currentPercentOnScreen) {
        if (!isViewable) {
            // Not viewable counts as 0% on screen. That resets every event's progress, except for
            // events whose area is 0 or less.
            currentPercentOnScreen = 0.0;
        }
        if (viewabilityEvents.size() > 0) {
            // The interval is read once per tick so all events get the same interval. It is read
            // only while events remain.
            long timestampInterval = getTimestampInterval();
            // Entries are removed after the loop so the list is not modified while it is being
            // iterated. removeAll matches entries by their id.
            ArrayList<EventProgression> eventsToRemove = new ArrayList<>();
            for (EventProgression eventProgression : viewabilityEvents) {
                if (updateViewabilityStatusForEvent(eventProgression, currentPercentOnScreen, timestampInterval)) {
                    eventsToRemove.add(eventProgression);
                }
            }
            viewabilityEvents.removeAll(eventsToRemove);
        }
    }

    private void startTrackingTimer() {
        // Only one timer runs at a time, and repeated starts are ignored.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerFired();
                }
            }, 0, TIMER_INTERVAL_MS);
        }
    }

    private void stopTrackingTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be reused, so clearing the field makes the next start
            // create a new one.
            timer.cancel();
            timer = null;
        }
    }

    private void timerFired() {
        // The status is read into a local so a concurrent viewabilityUpdated call cannot replace
        // it between the null check and its use.
        SCSViewabilityStatus viewabilityStatus = this.currentViewabilityStatus;
        // With no status yet, the tick does nothing and previousTimestamp is left unchanged. The
        // first tick that has a status then gets interval -1.
        if (viewabilityStatus == null) {
            return;
        }
        monitorViewabilityEvents(viewabilityStatus.isViewable(), viewabilityStatus.getPercentage());
    }

    /**
     * @param eventProgression The event tracking and update the progression
     * @param currentPercentOnScreen The current percent visible for the ad on screen
     * @param interval The interval since the last call
     * @return true if viewable event has been triggered and must be removed from the event list
     */
    private boolean updateViewabilityStatusForEvent(EventProgression eventProgression, double currentPercentOnScreen, long interval) {
        // Progress needs both enough area and an interval of 0 or more. The first tick (-1) and a
        // backward clock jump reset it. For example, with area 0.5 and 1000 ms, four 250 ms ticks
        // at 50% or more fire the event. One tick below 50% restarts the count from 0.
        if (currentPercentOnScreen >= eventProgression.getArea() && interval >= 0) {
            eventProgression.increaseCurrentDuration(interval);
            if (eventProgression.isDurationReached()) {
                SCSLog.getSharedInstance().logDebug(TAG, "Viewability criteria reached for pixel '" + eventProgression.getName() + "' after " + eventProgression.getCurrentDuration() + " ms");
                // trackEvent ignores the event if it is no longer in the events list.
                trackEvent(eventProgression.getEvent(), getVariablesForEvent(eventProgression.getEvent()), getAdditionalMacrosForEvent(eventProgression.getEvent()));
                return true;
            }
        } else {
            eventProgression.resetCurrentDuration();
        }
        return false;
    }

    /**
     * Gets the additional macros. To be overidden in subclasses so that additional macros can
     * be added to call a pixel for an event.
     *
     * @return The additional macros (empty map in the base class).
     * @param event The event to be tracked.
     */
    public Map<String, String> getAdditionalMacrosForEvent(SCSViewabilityTrackingEvent event) {
        return new HashMap<>();
    }

    /**
     * Gets the interval composed of the duration between the latest execution and the current call
     *
     * @return interval (in ms), or -1 if there is no previous timestamp
     */
    public long getTimestampInterval() {
        long timestampInterval = -1;
        long currentTime = System.currentTimeMillis();
        if (previousTimestamp != -1) {
            timestampInterval = currentTime - previousTimestamp;
        }
        previousTimestamp = currentTime;
        return timestampInterval;
    }

    /**
     * Gets the variables that can be associated to an event.
     *
     * @return An empty map by default (so that no variable is associated to the event). Subclasses
     *      can override this method and return a map containing the variables.
     * @param event The event to be tracked.
     */
    public Map<String, String> getVariablesForEvent(SCSViewabilityTrackingEvent event) {
        return new HashMap<>();
    }

    /**
     * Getter for the current viewability events handled by the manager.
     */
    public ArrayList<EventProgression> getViewabilityEvents() {
        return viewabilityEvents;
    }

    /**
     * Should be called when the ad display is displayed on the UI
     */
    public void startViewabilityTracking() {
        // Because the status is cleared and the timestamp is -1, the first tick after a later
        // update resets every accumulated duration. Progress therefore does not carry over across
        // a stop and start.
        this.currentViewabilityStatus = null;
        this.previousTimestamp = -1;
        startTrackingTimer();
    }

    /**
     * Should be called when the ad display is not displayed anymore on the UI
     */
    public void stopViewabilityTracking() {
        stopTrackingTimer();
    }

    /**
     * Should be called when the ad display is detected as viewable or not viewable
     * @param viewabilityStatus current viewability status
     */
    public void viewabilityUpdated(SCSViewabilityStatus viewabilityStatus) {
        // This only stores the status; the next timer tick applies it.
        this.currentViewabilityStatus = viewabilityStatus;
    }

    /**
     * Holds how long one viewability event has continuously met its area threshold.
     */
    public class EventProgression {
        private SCSViewabilityTrackingEvent event;
        private long currentDuration;
        /**
         * A random id makes equality per instance. Two progressions for the same event are
         * therefore distinct, and removeAll drops only the given ones.
         */
        private long id = new Random().nextLong();

        public EventProgression(SCSViewabilityTrackingEvent event) {
            this.event = event;
            resetCurrentDuration();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof EventProgression)) return false;

            EventProgression that = (EventProgression) o;

            return id == that.id;

        }

        public double getArea() {
            return event.getEventArea();
        }

        public long getCurrentDuration() {
            return currentDuration;
        }

        public long getDuration() {
            return event.getEventExpositionTime();
        }

        public SCSViewabilityTrackingEvent getEvent() {
            return event;
        }

        public String getName() {
            return event.getEventName();
        }

        public String getUrl() {
            return event.getEventUrl();
        }

        @Override
        public int hashCode() {
            // This is the standard long hash, consistent with equals on id.
            return (int) (id ^ (id >>> 32));
        }

        public void increaseCurrentDuration(long increasedDuration) {
            currentDuration += increasedDuration;
        }

        public boolean isDurationReached() {
            // An exposition time of 0 or less is reached on the first qualifying tick.
            return currentDuration >= getDuration();
        }

        public void resetCurrentDuration() {
            currentDuration = 0;
        }
    }
}
