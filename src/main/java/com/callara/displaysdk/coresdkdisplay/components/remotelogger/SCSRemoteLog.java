package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Class that represent a remote log
 */
public class SCSRemoteLog {

    private URL baseUrl;
    private String timestamp;
    private String message;
    private String category;
    private LogLevel level;
    private int samplingRate;
    private String type;
    private List<SCSLogNode> nodes;

    /**
     * Constructor
     * @param timestamp timestamp of the log
     * @param message the message/status of the log
     * @param category category of the log
     * @param level the LogLevel of the log
     * @param samplingRate corresponding sampling rate
     * @param type the type of the log
     * @param baseUrl Remote Logger base URL
     * @param nodes list of nodes to use for this log
     */
    public SCSRemoteLog(String timestamp,
                 String message,
                 String category,
                 LogLevel level,
                 int samplingRate,
                 String type,
                 String baseUrl,
                 List<SCSLogNode> nodes) {
        this.timestamp = timestamp;
        this.message = message;
        this.category = category;
        this.level = level;
        this.samplingRate = samplingRate;
        this.type = type;
        this.nodes = nodes;
        // A malformed base URL is swallowed and leaves baseUrl null. getHost and isSecured then
        // return null, and the host and secured keys are left out of the JSON.
        try {
            this.baseUrl = new URL(baseUrl);
        } catch (MalformedURLException ignored) {
        }
    }

    /**
     * Enum representing the possible log levels
     */
    public enum LogLevel {
        /**
         * The numeric levels rise with severity, so NONE (4) sits above ERROR (3).
         */
        DEBUG(0),
        INFO(1),
        WARNING(2),
        ERROR(3),
        NONE(4);

        private int level;

        LogLevel(int level) {
            this.level = level;
        }

        /**
         * Only the exact lowercase names match, and any other name gives NONE. A null name throws
         * NullPointerException, because switch on a String dereferences it.
         */
        public static LogLevel logLevelByName(String name) {
            switch (name) {
                case "debug":
                    return LogLevel.DEBUG;
                case "info":
                    return LogLevel.INFO;
                case "warning":
                    return LogLevel.WARNING;
                case "error":
                    return LogLevel.ERROR;
                default:
                    return LogLevel.NONE;
            }
        }

        public int getLevel() {
            return level;
        }
    }

    /**
     * Provide a String description for the log level.
     * @param level log level of type LogLevel
     * @return a String description of the log level
     */
    private String logLevelName(LogLevel level) {
        switch (level) {
            case DEBUG:
                return "debug";
            case INFO:
                return "info";
            case WARNING:
                return "warning";
            case ERROR:
                return "error";
            // NONE has no name, so its severity is sent as an empty string.
            default:
                return "";
        }
    }

    public String getMessage() {
        return message;
    }

    public String getLevelName() {
        return logLevelName(level);
    }

    public List<SCSLogNode> getNodes() {
        return nodes;
    }

    public LogLevel getLevel() {
        return level;
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }

    public String getHost() {
        return baseUrl != null ? baseUrl.getHost() : null;
    }

    /**
     * Returns null, not false, when no valid base URL was parsed. The protocol check ignores case,
     * so "HTTPS" also counts as secured.
     */
    public Boolean isSecured() {
        return baseUrl != null ? baseUrl.getProtocol().toLowerCase().equals("https") : null;
    }

    /**
     * Equality ignores baseUrl, so two logs that differ only in base URL are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SCSRemoteLog)) {
            return false;
        }
        SCSRemoteLog remoteLog= (SCSRemoteLog) other;

        return samplingRate == remoteLog.samplingRate &&
                (timestamp != null ? timestamp.equals(remoteLog.timestamp) : remoteLog.timestamp == null) &&
                (message != null ? message.equals(remoteLog.message) : remoteLog.message == null) &&
                (category != null ? category.equals(remoteLog.category) : remoteLog.category == null) &&
                (level == remoteLog.level) &&
                (type != null ? type.equals(remoteLog.type) : remoteLog.type == null) &&
                (nodes != null ? nodes.equals(remoteLog.nodes) : remoteLog.nodes == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, keeping hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{timestamp, message, category, level, samplingRate, type, nodes});
    }
}
