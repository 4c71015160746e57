// Stand-in of the Didomi consent SDK (io.didomi.sdk), which is not served here: only the members the app calls.
package io.didomi.sdk.events;

/** Sent to the event listeners when the user's consent choice changes. */
public class ConsentChangedEvent {
}
