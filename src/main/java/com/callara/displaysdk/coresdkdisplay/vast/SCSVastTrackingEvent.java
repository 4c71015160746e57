package com.callara.displaysdk.coresdkdisplay.vast;

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSVideoTrackingEvent;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import org.w3c.dom.Node;

/**
 * The class that contains the parsed data of a VAST tracking event.
 * We should keep only the validated, useful information that can be used further on.
 */

public class SCSVastTrackingEvent implements SCSVastConstants, SCSVideoTrackingEvent {

    private static final String TAG = "SCSVastTrackingEvent";

    /**
     * The event type.
     */
    private String name;

    /**
     * The offset for the event.
     */
    private String offset;

    /**
     * The URL for the tracking event.
     */
    private String url;

    /**
     * Stays 0 until setEventOffset is called; the factory sets it, using -1 when no offset
     * applies.
     */
    private long eventOffset;

    private boolean isConsumable;

    /**
     * @param event The XML Node that contains the tracking event to be parsed.
     */
    public SCSVastTrackingEvent(Node event) {
        // The event attribute is required: a node without it fails here with a
        // NullPointerException.
        this.name = event.getAttributes().getNamedItem("event").getNodeValue();

        // Parse the optional offset attribute
        Node offset = event.getAttributes().getNamedItem("offset");
        if (offset != null) {
            this.offset = event.getAttributes().getNamedItem("offset").getNodeValue();
        }
        // Trimmed so that whitespace and line breaks around the URL in the XML are dropped.
        this.url = event.getTextContent().trim();

        // Consumability is fixed at construction and does not follow later changes.
        isConsumable = consumableStatusFromName(name);
    }

    /*
     * the consumability of the tracking events depends on their existence in the
     * static lists within the SCSConstants.VideoEvent and SCSConstants.SmartMetric enums.
     * This will enable us to define in a single place what event type is consumable and what is not.
     * @param name the name of the event / metric
     * @return true if consumable,
     *          false otherwise(non consumable or invalid)
     */
    private boolean consumableStatusFromName(String name) {
        SCSConstants.VideoEvent videoEvent = SCSConstants.VideoEvent.enumValueFromEventName(name);
        SCSConstants.SmartMetric videoMetric = SCSConstants.SmartMetric.enumValueFromMetricName(name);

        // Consumable lists are checked first, so a name found in both kinds of list counts as
        // consumable.
        if (SCSConstants.VideoEvent.CONSUMABLE_EVENTS.contains(videoEvent) || SCSConstants.SmartMetric.CONSUMABLE_EVENTS.contains(videoMetric)) {
            return true;
        }

        if (SCSConstants.VideoEvent.NON_CONSUMABLE_EVENTS.contains(videoEvent) || SCSConstants.SmartMetric.NON_CONSUMABLE_EVENTS.contains(videoMetric)) {
            return false;
        }

        // Names found in no list, including unknown ones, fall through to non-consumable.
        SCSLog.getSharedInstance().logDebug(TAG, "Event " + name + " is neither consumable nor nonconsumable! It has been assumed as non consumable.");
        return false;
    }

    private static boolean isValidSmartMetric(String eventName) {
        SCSConstants.SmartMetric enumEvent = SCSConstants.SmartMetric.enumValueFromMetricName(eventName);
        return SCSConstants.SmartMetric.SUPPORTED_EVENTS.contains(enumEvent);
    }

    /**
     * Returns null when the name attribute is missing or the name is not a supported metric. The
     * trimmed text becomes the URL, and no offset is set.
     */
    public static SCSVastTrackingEvent parseExtensionMetric(Node node) {
        SCSVastTrackingEvent trackingEvent = null;
        Node eventName = node.getAttributes().getNamedItem("name");
        if (eventName != null) {
            String name = eventName.getNodeValue();
            String value = node.getTextContent().trim();
            if (isValidSmartMetric(name)) {
                // A null offset means the factory keeps the -1 default for this metric.
                trackingEvent = new SCSVastTrackingEvent(name, null, value);
            }
        }
        return trackingEvent;
    }

    @Override
    public String getEventName() {
        return name;
    }

    @Override
    public long getEventOffset() {
        return eventOffset;
    }

    @Override
    public String getEventUrl() {
        return url;
    }

    public String getOffset() {
        return offset;
    }

    @Override
    public boolean isEventConsumable() {
        return isConsumable;
    }

    public void setEventOffset(long value) {
        this.eventOffset = value;
    }

    /**
     * Constructor used when parsing metrics from Vast Extensions, they are are transformed into SCSVastTrackingEvent objects
     *
     * @param name   - event name
     * @param offset - offset of the event if there is one
     * @param url    - tracking url.
     */
    public SCSVastTrackingEvent(String name, String offset, String url) {
        this.name = name;
        this.offset = offset;
        this.url = url;

        // Applies the same consumability rule as the node constructor.
        isConsumable = consumableStatusFromName(name);
    }

}
