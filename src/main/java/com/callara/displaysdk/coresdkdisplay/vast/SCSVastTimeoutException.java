/*
 * Checked exception signaling that a VAST operation timed out; its four constructors only pass
 * message and cause through to Exception and add no state.
 */
package com.callara.displaysdk.coresdkdisplay.vast;

/**
 * This exception is throwed when we get vast timeout.
 */
public class SCSVastTimeoutException extends Exception {

    public SCSVastTimeoutException() {
        super();
    }

    public SCSVastTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }

    public SCSVastTimeoutException(String message) {
        super(message);
    }

    public SCSVastTimeoutException(Throwable cause) {
        super(cause);
    }
}
