// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
package com.callara.displaysdk.coresdkdisplay.components.remoteconfig;

import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackReason;
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK configuration of a site, as the remote config server (or the default config) gives it. */
public class SCSRemoteConfig {

    private final SmartConfig smartConfig;
    private final LoggerConfig loggerConfig;
    private final CreativeFeedbackConfig creativeFeedbackConfig;

    public SCSRemoteConfig(SmartConfig smartConfig, LoggerConfig loggerConfig, CreativeFeedbackConfig creativeFeedbackConfig) {
        this.smartConfig = smartConfig;
        this.loggerConfig = loggerConfig;
        this.creativeFeedbackConfig = creativeFeedbackConfig;
    }

    public SmartConfig getSmartConfig() {
        return smartConfig;
    }

    public LoggerConfig getLoggerConfig() {
        return loggerConfig;
    }

    public CreativeFeedbackConfig getCreativeFeedbackConfig() {
        return creativeFeedbackConfig;
    }

    public static class SmartConfig {
        private final long networkId;
        private final String adCallBaseUrl;
        private final int latestSdkVersionId;
        private final String latestSdkMessage;

        public SmartConfig(long networkId, String adCallBaseUrl, int latestSdkVersionId, String latestSdkMessage) {
            this.networkId = networkId;
            this.adCallBaseUrl = adCallBaseUrl;
            this.latestSdkVersionId = latestSdkVersionId;
            this.latestSdkMessage = latestSdkMessage;
        }

        public long getNetworkId() {
            return networkId;
        }

        public String getAdCallBaseUrl() {
            return adCallBaseUrl;
        }

        public int getLatestSdkVersionId() {
            return latestSdkVersionId;
        }

        public String getLatestSdkMessage() {
            return latestSdkMessage;
        }
    }

    public static class LoggerConfig {
        private final String endPointUrl;
        private final SCSRemoteLog.LogLevel minLogLevel;
        private final Map<SCSRemoteLog.LogLevel, Integer> samplingRates = new HashMap<>();

        public LoggerConfig(String endPointUrl, SCSRemoteLog.LogLevel minLogLevel) {
            this.endPointUrl = endPointUrl;
            this.minLogLevel = minLogLevel;
        }

        public String getEndPointUrl() {
            return endPointUrl;
        }

        public SCSRemoteLog.LogLevel getMinLogLevel() {
            return minLogLevel;
        }

        public Map<SCSRemoteLog.LogLevel, Integer> getSamplingRates() {
            return samplingRates;
        }
    }

    public static class CreativeFeedbackConfig {
        private final String loggerUrl;
        private final List<SCSCustomerFeedbackReason> reasons;
        private final String whyThisAdUrl;

        public CreativeFeedbackConfig(String loggerUrl, List<SCSCustomerFeedbackReason> reasons, String whyThisAdUrl) {
            this.loggerUrl = loggerUrl;
            this.reasons = reasons;
            this.whyThisAdUrl = whyThisAdUrl;
        }

        public String getLoggerUrl() {
            return loggerUrl;
        }

        public List<SCSCustomerFeedbackReason> getReasons() {
            return reasons;
        }

        public String getWhyThisAdUrl() {
            return whyThisAdUrl;
        }
    }
}
