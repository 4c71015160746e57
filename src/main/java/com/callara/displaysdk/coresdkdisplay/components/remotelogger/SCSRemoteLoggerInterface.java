/*
 * Contract for creating and sending remote logs. The generateLog overloads build a log only when
 * level and sampling allow it, and SCSRemoteLogger returns null otherwise. log queues and sends
 * the result. The other methods adjust endpoint, minimum level and sampling rates, with
 * configureFromRemoteConfig applying a whole logger config at once.
 */
package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode;

import java.util.List;

public interface SCSRemoteLoggerInterface {
    void configureFromRemoteConfig(SCSRemoteConfig.LoggerConfig config);

    SCSRemoteLog generateLog(String message, SCSRemoteLog.LogLevel logLevel);

    SCSRemoteLog generateLog(String message, SCSRemoteLog.LogLevel logLevel, String subClientCategory);

    SCSRemoteLog generateLog(String message, SCSRemoteLog.LogLevel logLevel, String subClientCategory, String event);

    SCSRemoteLog generateLog(String message, SCSRemoteLog.LogLevel logLevel, String subClientCategory, String event, List<SCSLogNode> attachedNodes);

    void log(SCSRemoteLog log, List<SCSLogNode> attachedNodes);

    void setMinimumLogLevel(SCSRemoteLog.LogLevel minimumLogLevel);

    void updateEndPoint(String endPointUrl);

    void updateSamplingRates(Integer debugSamplingRate, Integer infoSamplingRate, Integer warningSamplingRate, Integer errorSamplingRate);
}
