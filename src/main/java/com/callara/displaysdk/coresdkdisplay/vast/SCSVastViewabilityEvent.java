/*
 * Represents one viewability tracking event with a name, URL and consumable flag, created only
 * through two static parsers. One reads an XML element whose tag names the event; the other turns
 * a VAST tracking event whose name is a viewability smart metric into a VIEWABLE event. Both
 * return null when the input does not match, so callers must check.
 */
package com.callara.displaysdk.coresdkdisplay.vast;

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEvent;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import org.w3c.dom.Node;

public class SCSVastViewabilityEvent implements SCSTrackingEvent {

    private static final String TAG = "SCSVastViewabilityEvent";

    private String name;
    private String url;
    private boolean isConsumable;

    /**
     * Private, so every instance comes from one of the static parsers below; the consumable flag
     * is fixed here.
     */
    private SCSVastViewabilityEvent(String name, String url) {
        this.name = name;
        this.url = url;
        isConsumable = consumableStatusFromName(name);
    }

    /*
     * the consumability of the viewability events depends on their existence in the
     * static lists within the SCSConstants.ViewabilityEvent enum.
     * This will enable us to define in a single place what event type is consumable and what is not.
     * @param name the name of the event
     * @return true if consumable,
     *          false otherwise(non consumable or invalid)
     */
    private boolean consumableStatusFromName(String name) {
        SCSConstants.ViewabilityEvent viewabilityEvent = SCSConstants.ViewabilityEvent.enumValueFromEventName(name);

        // Consumable is checked first, so a name in both lists counts as consumable; a name in
        // neither is logged and treated as non-consumable.
        if (SCSConstants.ViewabilityEvent.CONSUMABLE_EVENTS.contains(viewabilityEvent)) {
            return true;
        }

        if (SCSConstants.ViewabilityEvent.NON_CONSUMABLE_EVENTS.contains(viewabilityEvent)) {
            return false;
        }

        SCSLog.getSharedInstance().logDebug(TAG, "Event " + name + " is neither consumable nor nonconsumable! It has been assumed as non consumable.");
        return false;
    }

    public static SCSVastViewabilityEvent parseViewabilityEventFromNode(Node node) {
        // The element's tag name, not an attribute, is the event name.
        String eventName = node.getNodeName();
        SCSConstants.ViewabilityEvent event = SCSConstants.ViewabilityEvent.enumValueFromEventName(eventName);
        if (SCSConstants.ViewabilityEvent.SUPPORTED_EVENTS.contains(event)) {
            String url = node.getTextContent().trim();
            return new SCSVastViewabilityEvent(eventName, url);
        }
        return null;
    }

    public static SCSVastViewabilityEvent parseViewabilityEventFromVastTrackingEvent(SCSVastTrackingEvent event) {
        SCSVastViewabilityEvent viewabilityEvent = null;
        SCSConstants.SmartMetric smartMetric = SCSConstants.SmartMetric.enumValueFromMetricName(event.getEventName());
        if (SCSConstants.SmartMetric.VIEWABILITY_METRICS.contains(smartMetric)) {
            // Every viewability metric collapses to the VIEWABLE name, keeping only the metric's
            // URL.
            viewabilityEvent = new SCSVastViewabilityEvent(SCSConstants.ViewabilityEvent.VIEWABLE.toString(), event.getEventUrl());
        }
        return viewabilityEvent;
    }

    @Override
    public String getEventName() {
        return name;
    }

    @Override
    public String getEventUrl() {
        return url;
    }

    @Override
    public boolean isEventConsumable() {
        return isConsumable;
    }

}
