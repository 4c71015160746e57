package com.callara.displaysdk.coresdkdisplay.vast;

/**
 * Exception occuring during VAST parsing
 */

public class SCSVastParsingException extends Exception {

    /**
     * The error feedback associated with the parsing error.
     */
    SCSVastConstants.VastError vastError = null;

    /**
     * @param message The error message
     * @param cause   The underlying cause
     */
    public SCSVastParsingException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Null unless the three-argument constructor was used; the other constructors attach no error
     * feedback.
     */
    public SCSVastConstants.VastError getVastError() {
        return this.vastError;
    }

    public SCSVastParsingException(String message) {
        super(message);
    }

    public SCSVastParsingException(Throwable cause) {
        super(cause);
    }

    /**
     * Delegates to the message-and-cause constructor, then attaches the error feedback.
     */
    public SCSVastParsingException(String message, Throwable cause, SCSVastConstants.VastError error) {
        this(message, cause);
        this.vastError = error;
    }
}
