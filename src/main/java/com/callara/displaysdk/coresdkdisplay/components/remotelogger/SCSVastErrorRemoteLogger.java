/*
 * Declares one callback that reports a VAST error with its URL, content, ad unit type, code,
 * message and local parameters.
 */
package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import java.util.Map;

public interface SCSVastErrorRemoteLogger {
    void logError(String vastUrl, String vastContent, int adUnitType, int errorCode, String errorMessage, Map<String, Object> localVastParameters);
}
