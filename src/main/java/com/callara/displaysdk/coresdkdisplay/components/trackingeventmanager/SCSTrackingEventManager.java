package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;


import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManager;
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface;
import com.callara.displaysdk.coresdkdisplay.util.SCSUrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The tracking event manager is responsible for storing (and firing) events associated to an ad.
 */
public class SCSTrackingEventManager {

    // List of events associated to the ad.
    private ArrayList<SCSTrackingEvent> events;
    // Map of the global macros.
    private Map<String, String> macros;
    private SCSPixelManagerInterface pixelManager;

    /**
     * Constructor.
     *
     * @param factory Factory used for generating the list of events.
     * @param macros Map of the macros that could be replaced in each events, as [key: macro name,
     *               value: macro value].
     */
    public SCSTrackingEventManager(SCSTrackingEventFactory factory, Map<String, String> macros) {
        this(factory, macros, SCSPixelManager.getSharedInstance(null));
    }

    /**
     * Constructor.
     * @param factory Factory used for generating the list of events.
     * @param macros Map of the macros that could be replaced in each events, as [key: macro name,
     *               value: macro value].
     * @param pixelManager Pixel Manager used to fire events.
     */
    public SCSTrackingEventManager(SCSTrackingEventFactory factory, Map<String, String> macros,
                                   SCSPixelManagerInterface pixelManager) {
        // This copy lets consumed events be removed without ever changing the factory's list.
        events = new ArrayList<>(factory.getTrackingEvents());
        this.macros = macros;
        this.pixelManager = pixelManager;
    }

    /**
     * Computes the final URL of an event which includes :
     *  - the global macros
     *  - the smart variables passed as parameters
     */
    private String finalEventUrl(String eventUrl, Map<String, String> smartVariables, Map<String, String> additionalMacros) {
        // Macros are replaced before smart variables. Text produced by a smart variable value is
        // therefore never scanned for macros, while a macro value can still contain a smart
        // variable's text.
        return eventUrlWithSmartVariablesReplaced(eventUrlWithMacrosReplaced(eventUrl, additionalMacros), smartVariables);
    }

    /*
     * Helper methods for event URL manipulation.
     */
    private String plainVariableFromVariable(String variable) {
        // This strips every brace, so the key "x{y}z" becomes the text "xyz" that is searched for
        // in the URL.
        return variable.replace("{","").replace("}","");
    }

    private  String replacedVariableWithValue(String variable, String value) {
        // The -1 limit keeps trailing empty pieces, so the count check sees exactly how many
        // opening braces there are. For example, "x{" gives ["x", ""].
        String[] components = variable.split(Pattern.quote("{"), -1);
        // A key with no opening brace, or with more than one, gives null, and the URL is then left
        // unchanged.
        if (components.length != 2) {
            return null;
        }
        String head = components[0];
        // Exactly one closing brace must follow. The braced part is swapped for the value and the
        // text around it is kept. For example, key "x{y}z" with value "7" gives "x7z".
        components = components[components.length - 1].split(Pattern.quote("}"), -1);
        if (components.length != 2) {
            return null;
        }
        return head + value + components[components.length - 1];
    }

    private String stringByReplacingVariable(String str, String variable, String value) {
        String plainVariable = plainVariableFromVariable(variable);
        String replacedVariable = replacedVariableWithValue(variable, value);
        if (replacedVariable == null) {
            return str;
        }
        if (!str.contains(plainVariable)) {
            return str;
        }
        // Every occurrence is replaced, not just the first.
        return str.replace(plainVariable, replacedVariable);
    }

    /**
     * Replaces the global macros in the URL of an event.
     * @param eventUrl URL containing macros.
     * @param additionalMacros Additional macros used for replacement.
     * @return The URL with the macros replaced.
     */
    public String eventUrlWithMacrosReplaced(String eventUrl, Map<String, String> additionalMacros) {
        String finalEventUrl = eventUrl;
        finalEventUrl = SCSUrlUtil.replaceMacroInUrl(finalEventUrl, macros);
        finalEventUrl = SCSUrlUtil.replaceMacroInUrl(finalEventUrl, additionalMacros);
        return finalEventUrl;
    }

    /**
     * Replaces the local macros (the "smart variables") in the URL of an event.
     * @param eventUrl URL containing macros.
     * @param smartVariables The variables used for replacement.
     * @return The URL with the smart variables replaced.
     */
    public String eventUrlWithSmartVariablesReplaced(String eventUrl, Map<String, String> smartVariables) {
        String finalEventUrl = eventUrl;
        // An empty map returns the URL untouched. smartVariables must not be null.
        if (smartVariables.size() == 0) {
            return eventUrl;
        }
        // Entries are applied in the map's iteration order, each to the result of the previous
        // one.
        for (Map.Entry<String, String> entry : smartVariables.entrySet()) {
            finalEventUrl = stringByReplacingVariable(finalEventUrl, entry.getKey(), entry.getValue());
        }
        return finalEventUrl;
    }

    /**
     * @return The set of events.
     */
    public List<SCSTrackingEvent> getEvents() {
        // This is the live list, so consumable events disappear from it once fired.
        return events;
    }

    /**
     * Tracks an event of the set of events.
     * Replaces global macros and local variables (taken from smartVariables) with actual values in the event's URL.
     * Fires the event URL using the pixel manager.
     *
     * @param eventName The name of the event. If no event with such a name exists in the events' set,
     *                  the tracking fails.
     * @param smartVariables The local variables used to replace the dynamic values in the URL,
     *                       as [key: variable name in the URL, value: corresponding value].
     * @return true if the event was tracked, false otherwise.
     */
    public synchronized boolean trackEvent(String eventName, Map<String, String> smartVariables) {
        return trackEvent(eventName, smartVariables, new HashMap<>());
    }

    /**
     * Tracks an event of the set of events.
     * Replaces global macros and local variables (taken from smartVariables) with actual values in the event's URL.
     * Fires the event URL using the pixel manager.
     *
     * @param eventName The name of the event. If no event with such a name exists in the events' set,
     *                  the tracking fails.
     * @param smartVariables The local variables used to replace the dynamic values in the URL,
     *                       as [key: variable name in the URL, value: corresponding value].
     * @param additionalMacros The local macros used to replace the dynamic values in the URL,
     *                       as [key: macro name in the URL, value: corresponding value].
     * @return true if the event was tracked, false otherwise.
     */
    public synchronized boolean trackEvent(String eventName, Map<String, String> smartVariables, Map<String, String> additionalMacros) {
        // Matches are collected first because firing a consumable event removes it from events,
        // which would break iteration over that list. Every event with this name fires, not only
        // the first. Event names must not be null.
        ArrayList<SCSTrackingEvent> filteredEvents = new ArrayList<>();
        for (SCSTrackingEvent event : events) {
            if (event.getEventName().equals(eventName)) {
                filteredEvents.add(event);
            }
        }
        // This returns false only when no event matched. It returns true even if some matches are
        // then skipped.
        if (filteredEvents.size() == 0) {
            return false;
        }
        for (SCSTrackingEvent event : filteredEvents) {
            trackEvent(event, smartVariables, additionalMacros);
        }
        return true;
    }

    /**
     * Fires an event using the pixel manager.
     * @param event The event to fire.
     * @param smartVariables The local variables used to replace the dynamic values in the URL,
     *                       as [key: variable name in the URL, value: corresponding value].
     */
    public void trackEvent(SCSTrackingEvent event, Map<String, String> smartVariables) {
        trackEvent(event, smartVariables, new HashMap<>());
    }

    /**
     * Fires an event using the pixel manager.
     * @param event The event to fire.
     * @param smartVariables The local variables used to replace the dynamic values in the URL,
     *                       as [key: variable name in the URL, value: corresponding value].
     * @param additionalMacros Additional macros that must be replaced within event's url.
     */
    public synchronized void trackEvent(SCSTrackingEvent event, Map<String, String> smartVariables, Map<String, String> additionalMacros) {
        // Events not in the list are ignored. That covers events from elsewhere and consumable
        // ones already fired. Membership is checked with equals.
        if (!events.contains(event)) {
            return;
        }
        String eventUrl = finalEventUrl(event.getEventUrl(), smartVariables, additionalMacros);
        pixelManager.callPixel(eventUrl, true);
        if (event.isEventConsumable()) {
            // Removal happens only after the pixel call, and it drops the first equal entry.
            events.remove(event);
        }
    }
}
