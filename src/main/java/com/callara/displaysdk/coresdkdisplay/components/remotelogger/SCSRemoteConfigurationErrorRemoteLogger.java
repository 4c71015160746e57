package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

/**
 * A remote logger interface which allow to send remote log in case of errors that may occur during remote configuration events.
 */
public interface SCSRemoteConfigurationErrorRemoteLogger {

    /**
     * The type of Ad Call additional parameters.
     */
    enum AdCallAdditionalParametersType {
        /**
         * Additional POST parameters.
         */
        POST,
        /**
         * Additional GET parameters.
         */
        GET
    }

    /**
     * Log the invalid additional parameter to the Remote Logger
     * @param additionalParametersType type of the additional parameters
     */
    @SuppressWarnings("unused")
    void logInvalidAdditionalParameters(AdCallAdditionalParametersType additionalParametersType);

    /**
     * Log the wrong site ID
     */
    @SuppressWarnings("unused")
    void logWrongSiteIDError();

}
