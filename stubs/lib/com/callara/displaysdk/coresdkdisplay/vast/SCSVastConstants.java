// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
package com.callara.displaysdk.coresdkdisplay.vast;

public class SCSVastConstants {

    public enum VastError {
        XML_PARSING(100, 1, "XML parsing error."),
        WRAPPER_TIMEOUT(301, 2, "Timeout of VAST URI provided in Wrapper element."),
        NO_VAST_RESPONSE(303, 3, "No VAST response after one or more Wrappers."),
        GENERAL_LINEAR_ERROR(400, 4, "General Linear error."),
        UNDEFINED_ERROR(900, 5, "Undefined Error.");

        private final int vastErrorCode;
        private final int technicalErrorCode;

        private final String description;

        VastError(int vastErrorCode, int technicalErrorCode, String description) {
            this.vastErrorCode = vastErrorCode;
            this.technicalErrorCode = technicalErrorCode;
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public int getVastErrorCode() {
            return vastErrorCode;
        }

        public int getTechnicalErrorCode() {
            return technicalErrorCode;
        }
    }
}
