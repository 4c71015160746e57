// Stand-in of the Didomi consent SDK (io.didomi.sdk), which is not served here: only the members the app calls.
package io.didomi.sdk.functionalinterfaces;

/** A callback run by the SDK (e.g. once it is ready). */
public interface DidomiCallable {

    void call() throws Exception;
}
