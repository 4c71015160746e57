package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogOpenMeasurementNode;

/**
 * A remote logger interface which allow to send remote log in case of errors that may occur during OMSDK events.
 */
public interface SCSOpenMeasurementRemoteLogger {

    /**
     * Send a log as info
     * @param methodName the OMSDK method name which was used
     * @param message an associated message
     * @param implementationType the implementation type linked to the method name (eg: session, mediaEvents etc)
     */
    @SuppressWarnings("unused")
    void logOMInfo(String methodName, String message, SCSLogOpenMeasurementNode.ImplementationType implementationType);

    /**
     * Send a log as error
     * @param error the occurred error
     * @param methodName the OMSDK method name which was used
     * @param message an associated message
     * @param implementationType the implementation type linked to the method name (eg: session, mediaEvents etc)
     */
    @SuppressWarnings("unused")
    void logOMAPIError(Exception error, String methodName, String message, SCSLogOpenMeasurementNode.ImplementationType implementationType);

}
