// Stand-in of the Didomi consent SDK (io.didomi.sdk), which is not served here: only the members the app calls.
package io.didomi.sdk.events;

/** Listener of the SDK's events: override the ones to hear. */
public class EventListener {

    public void consentChanged(ConsentChangedEvent event) {
    }
}
