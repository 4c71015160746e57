// Stand-in of the Didomi consent SDK (io.didomi.sdk), which is not served here: only the members the app calls.
// There is no consent notice to load, so the SDK is ready at once and shows no notice UI. It keeps the user's
// choice (setCurrentUserStatus, as the real SDK's) and tells the event listeners when it changes.
package io.didomi.sdk;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.models.CurrentUserStatus;

public class Didomi {

    private static Didomi instance;

    private final List<EventListener> eventListeners = new ArrayList<>();
    private CurrentUserStatus currentUserStatus = new CurrentUserStatus(Collections.emptyMap());
    private boolean userStatusSet = false;

    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    /** Runs the callback now: nothing is left to load before the SDK is ready. */
    public void onReady(DidomiCallable callback) throws Exception {
        callback.call();
    }

    public synchronized void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    public synchronized void removeEventListener(EventListener listener) {
        eventListeners.remove(listener);
    }

    public synchronized CurrentUserStatus getCurrentUserStatus() {
        return currentUserStatus;
    }

    /** True while the user has made no choice yet. */
    public synchronized boolean shouldUserStatusBeCollected() {
        return !userStatusSet;
    }

    /** Keeps the user's choice and tells the listeners. */
    public boolean setCurrentUserStatus(CurrentUserStatus status) {
        List<EventListener> listeners;
        synchronized (this) {
            currentUserStatus = status;
            userStatusSet = true;
            listeners = new ArrayList<>(eventListeners);
        }
        ConsentChangedEvent event = new ConsentChangedEvent();
        for (EventListener listener : listeners) {
            listener.consentChanged(event);
        }
        return true;
    }

    /** The preferences screen is the notice UI, which is not served here. */
    public void showPreferences(FragmentActivity activity) {
    }
}
