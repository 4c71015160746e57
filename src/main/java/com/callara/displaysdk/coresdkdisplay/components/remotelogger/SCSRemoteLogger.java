/*
 * Filters, batches and posts remote log entries as JSON over HTTP. generateLog checks each call
 * against the minimum level and a random per-level sampling draw, then stamps the surviving entry
 * with a UTC time. log turns the entry into JSON, queues it in pendingLogs and at once calls
 * sendLogs, which drains the whole queue into one POST. The queue is also the lock shared by log,
 * sendLogs and the HTTP failure callback, while the configuration methods lock on the logger
 * itself. reset and the two configureFromRemoteConfig overloads set the endpoint, headers, level
 * and sampling rates that later draws and requests read.
 */
package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SCSRemoteLogger implements SCSRemoteLoggerInterface {
    private static final String TAG = "SCSRemoteLogger";
    /**
     * Entries already converted to JSON and waiting to be posted; also the monitor guarding every
     * read and write of the queue, including the retry in onFailure.
     */
    private final List<JSONObject> pendingLogs = new ArrayList<>();
    private String clientCategory;
    private String endPointUrl;
    /**
     * Each map holds one header under the keys "name" and "value"; null means no custom headers
     * are added to requests.
     */
    private List<Map<String, String>> customHeaders;
    private SCSRemoteLog.LogLevel minimumLogLevel;
    /**
     * Milliseconds; reset sets 60000 and the map-based configuration converts its seconds value to
     * milliseconds.
     */
    private long logSendingInterval;
    /**
     * A rate N keeps roughly one log in N for that level, so 1 keeps all of them and any value of
     * 0 or below drops every log of the level.
     */
    private int debugSamplingRate;
    private int infoSamplingRate;
    private int warningSamplingRate;
    private int errorSamplingRate;
    private OkHttpClient okHttpClient;
    private SimpleDateFormat dateFormat;

    public SCSRemoteLogger(String endPointUrl, String clientCategory) {
        this(endPointUrl, clientCategory, SCSUtil.getSharedOkHttpClientWithoutCookies());
    }

    public SCSRemoteLogger(String endPointUrl, String clientCategory, OkHttpClient okHttpClient) {
        this.clientCategory = clientCategory;
        this.okHttpClient = okHttpClient;

        // reset fills in the defaults for endpoint, headers, level and rates; configureDateFormat
        // must run before the first generateLog, which formats a timestamp.
        reset(endPointUrl);
        configureDateFormat();
    }

    public String getClientCategory() {
        return this.clientCategory;
    }

    public List<Map<String, String>> getCustomHeaders() {
        return customHeaders;
    }

    @Override
    public void setMinimumLogLevel(SCSRemoteLog.LogLevel minimumLogLevel) {
        this.minimumLogLevel = minimumLogLevel;
    }

    public SCSRemoteLog.LogLevel getMinimumLogLevel() {
        return minimumLogLevel;
    }

    public long getLogSendingInterval() {
        return this.logSendingInterval;
    }

    public int getDebugSamplingRate() {
        return debugSamplingRate;
    }

    public void setDebugSamplingRate(int debugSamplingRate) {
        this.debugSamplingRate = debugSamplingRate;
    }

    public int getInfoSamplingRate() {
        return infoSamplingRate;
    }

    public void setInfoSamplingRate(int infoSamplingRate) {
        this.infoSamplingRate = infoSamplingRate;
    }

    public int getWarningSamplingRate() {
        return warningSamplingRate;
    }

    public void setWarningSamplingRate(int warningSamplingRate) {
        this.warningSamplingRate = warningSamplingRate;
    }

    public int getErrorSamplingRate() {
        return errorSamplingRate;
    }

    public void setErrorSamplingRate(int errorSamplingRate) {
        this.errorSamplingRate = errorSamplingRate;
    }

    private void configureDateFormat() {
        // The pattern gives millisecond precision and a numeric offset, which is always +0000
        // because the zone is fixed to UTC on the next line.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private String currentTimestamp() {
        return dateFormat.format(new Date());
    }

    public int getNumberOfPendingLogs() {
        // Counts only queued entries; a batch in flight is not included unless onFailure puts it
        // back.
        return pendingLogs.size();
    }

    /**
     * Restores defaults without touching the queue or the client category: a one-minute interval,
     * and sampling of one in 10000 debug, one in 1000 info and one in 100 warning and error logs.
     */
    public void reset(String endPointUrl) {
        this.endPointUrl = endPointUrl;
        this.customHeaders = SCSConstants.RemoteLogging.CONFIG_DEFAULT_CUSTOM_HEADER;
        this.logSendingInterval = 60000L;
        this.debugSamplingRate = 10000;
        this.infoSamplingRate = 1000;
        this.warningSamplingRate = 100;
        this.errorSamplingRate = 100;
        this.minimumLogLevel = SCSConstants.RemoteLogging.CONFIG_DEFAULT_MINIMUM_LOG_LEVEL;
    }

    @Override
    public SCSRemoteLog generateLog(String message, SCSRemoteLog.LogLevel logLevel) {
        // Passes null subcategory and event; the chained overload then adds null attached nodes.
        return generateLog(message, logLevel, null, null);
    }

    @Override
    public SCSRemoteLog generateLog(String message, SCSRemoteLog.LogLevel logLevel, String subClientCategory) {
        return generateLog(message, logLevel, subClientCategory, null, null);
    }

    @Override
    public SCSRemoteLog generateLog(String message, SCSRemoteLog.LogLevel logLevel, String subClientCategory, String event) {
        return generateLog(message, logLevel, subClientCategory, event, null);
    }

    @Override
    public SCSRemoteLog generateLog(String message, SCSRemoteLog.LogLevel logLevel, String subClientCategory, String event, List<SCSLogNode> attachedNodes) {
        // The sampling draw happens here, so each call is an independent roll, and a rejected
        // message yields null instead of a log; callers must check before passing the result to
        // log.
        if (!canSendLogForLevel(logLevel)) {
            return null;
        }
        // The rate used for the draw is stored in the log along with the timestamp and client
        // category.
        return new SCSRemoteLog(currentTimestamp(), message, clientCategory, logLevel, samplingRateForLevel(logLevel), subClientCategory, event, attachedNodes);
    }

    public boolean canSendLogForLevel(SCSRemoteLog.LogLevel logLevel) {
        // Levels are compared by their numeric getLevel value, so a level below the configured
        // minimum is dropped before any draw.
        if (logLevel.getLevel() < minimumLogLevel.getLevel()) {
            return false;
        }
        int samplingRate = samplingRateForLevel(logLevel);
        // Guards the modulo below against division by zero and makes 0 or a negative rate an off
        // switch; NONE always ends here through samplingRateForLevel.
        if (samplingRate <= 0) {
            return false;
        }
        // With a rate of 100 the draw passes when the random value is a multiple of 100, about one
        // time in 100; a rate of 1 always passes.
        return new Random().nextInt(Integer.MAX_VALUE) % samplingRate == 0;
    }

    @Override
    public void log(SCSRemoteLog log, List<SCSLogNode> attachedNodes) {
        synchronized (pendingLogs) {
            JSONObject jsonObject = SCSRemoteLogUtils.generateJSONObject(log, attachedNodes);
            if (jsonObject != null) {
                pendingLogs.add(jsonObject);
                // Every queued entry triggers a send at once; sendLogs takes the same monitor
                // again, which Java's reentrant locks allow, and posts the whole queue, including
                // entries put back after a failure.
                sendLogs();
            } else {
                SCSLog.getSharedInstance().logDebug(TAG, "Unable to create JSON for log " + log);
            }
        }
    }

    /**
     * Invoked on the HTTP client's callback thread after each batch; on a network failure it runs
     * while holding the queue lock, on a server response it runs without it.
     */
    public void logSendingCallback(boolean successful) {
        // Does nothing by default; subclasses may override.
    }

    public void sendLogs() {
        synchronized (pendingLogs) {
            // An empty queue sends nothing, so no empty POST reaches the endpoint.
            if (pendingLogs.size() <= 0) {
                return;
            }

            // Copying and clearing under the lock hands this batch to the request alone; logs
            // added while it is in flight start a fresh queue.
            final List<JSONObject> currentLogs = new ArrayList<>(pendingLogs);
            pendingLogs.clear();

            Request request = requestFromPendingLogs(currentLogs);
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    SCSLog.getSharedInstance().logDebug(TAG, "logs not sent, retrying...");
                    synchronized (pendingLogs) {
                        // A network-level failure puts the batch back, after any logs queued in
                        // the meantime, so it goes out with the next send; this is the only retry
                        // path.
                        pendingLogs.addAll(currentLogs);
                        logSendingCallback(false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Regardless of the response body, we only handle this by looking at the status code.
                    if (response.isSuccessful()) {
                        SCSLog.getSharedInstance().logDebug(TAG, "logs sent successfully");
                        logSendingCallback(true);
                    } else {
                        // Logs rejected by the server are discarded, not retried.
                        SCSLog.getSharedInstance().logDebug(TAG, "logs not sent, discarding...");
                        logSendingCallback(false);
                    }

                    try {
                        // Closing releases the response and its connection; an error from close is
                        // ignored because the outcome was already reported.
                        response.close();
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * The parameter shadows the field, so the body is built from the detached batch and not the
     * live queue.
     */
    private Request requestFromPendingLogs(List<JSONObject> pendingLogs) {
        Request.Builder requestBuilder = new Request.Builder()
                .url(endPointUrl);
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("Accept", "application/json");

        if (customHeaders != null) {
            for (Map<String, String> entry : customHeaders) {
                String customHeaderName = entry.get("name");
                String customHeaderValue = entry.get("value");
                // Entries with a missing or empty name or value are skipped instead of failing the
                // request.
                if (customHeaderName != null && !customHeaderName.isEmpty() && customHeaderValue != null && !customHeaderValue.isEmpty()) {
                    requestBuilder.addHeader(customHeaderName, customHeaderValue);
                }
            }
        }

        // List.toString wraps the JSON text of each JSONObject in brackets, separated by commas,
        // so two entries give a body of the form [{...}, {...}], a JSON array.
        RequestBody logsBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), pendingLogs.toString());

        return requestBuilder.method("POST", logsBody).build();
    }

    /**
     * Maps a level to its current rate; NONE and any level without a case get 0, which
     * canSendLogForLevel treats as disabled.
     */
    private int samplingRateForLevel(SCSRemoteLog.LogLevel logLevel) {
        switch (logLevel) {
            case DEBUG:
                return debugSamplingRate;
            case INFO:
                return infoSamplingRate;
            case WARNING:
                return warningSamplingRate;
            case ERROR:
                return errorSamplingRate;
            case NONE:
                return 0;
        }
        return 0;
    }

    public String getEndPointUrl() {
        return endPointUrl;
    }

    @Override
    public synchronized void updateEndPoint(String endPointUrl) {
        // Only the endpoint changes; headers, level and rates stay as they are.
        this.endPointUrl = endPointUrl;
    }

    /**
     * Configure the endpoint, custom headers, min log level, sending interval and sampling rates.
     *
     * @param configMap remote logger config coming from remote config.
     */
    public synchronized void configureFromRemoteConfig(Map<String, Object> configMap) {
        // Every key is optional: an absent or wrongly typed value leaves the current setting
        // unchanged, and an empty URL keeps the old endpoint.
        String endpoint = (String) configMap.get("URL");
        if (endpoint != null && !endpoint.isEmpty()) {
            this.endPointUrl = endpoint;
        }

        Object customHeaders = configMap.get("customHTTPHeaders");
        if (customHeaders instanceof List) {
            // A header list replaces the old headers completely; if none of its entries is a map
            // with non-empty string name and value, the logger is left with no custom headers.
            this.customHeaders = null;

            List customHeadersList = (List) customHeaders;
            for (Object customHeader : customHeadersList) {
                if (!(customHeader instanceof Map)) {
                    continue;
                }

                Object customHeaderName = ((Map) customHeader).get("name");
                Object customHeaderValue = ((Map) customHeader).get("value");

                if (!(customHeaderName instanceof String) || ((String) customHeaderName).isEmpty() ||
                        !(customHeaderValue instanceof String) || ((String) customHeaderValue).isEmpty()) {
                    continue;
                }

                if (this.customHeaders == null) {
                    this.customHeaders = new ArrayList<>();
                }
                Map<String, String> dict = new HashMap<>();
                dict.put("name", (String) customHeaderName);
                dict.put("value", (String) customHeaderValue);
                this.customHeaders.add(dict);
            }
        }

        Object minLogLevel = configMap.get("minLogLevel");
        if (minLogLevel instanceof String) {
            minimumLogLevel = SCSRemoteLog.LogLevel.logLevelByName((String) minLogLevel);
        }

        Object logSendingInterval = configMap.get("sendingLogsInterval");
        if (logSendingInterval instanceof Number) {
            // The config gives seconds; for example 30 becomes 30000 milliseconds.
            this.logSendingInterval = ((Number) logSendingInterval).longValue() * 1000L;
        }

        Object samplingRatesObject = configMap.get("samplingRate");
        if (samplingRatesObject instanceof Map) {
            Object debugSamplingRate = ((Map) samplingRatesObject).get("debug");
            Object infoSamplingRate = ((Map) samplingRatesObject).get("info");
            Object warningSamplingRate = ((Map) samplingRatesObject).get("warning");
            Object errorSamplingRate = ((Map) samplingRatesObject).get("error");

            if (debugSamplingRate instanceof Number) {
                // Values are taken through intValue, so 2.7 becomes 2, and unlike
                // updateSamplingRates a negative value is kept, which still disables the level.
                this.debugSamplingRate = ((Number) debugSamplingRate).intValue();
            }

            if (infoSamplingRate instanceof Number) {
                this.infoSamplingRate = ((Number) infoSamplingRate).intValue();
            }

            if (warningSamplingRate instanceof Number) {
                this.warningSamplingRate = ((Number) warningSamplingRate).intValue();
            }

            if (errorSamplingRate instanceof Number) {
                this.errorSamplingRate = ((Number) errorSamplingRate).intValue();
            }
        }
    }

    @Override
    public void updateSamplingRates(Integer debugSamplingRate, Integer infoSamplingRate, Integer warningSamplingRate, Integer errorSamplingRate) {
        // Null leaves a rate unchanged; negatives are raised to 0, which still disables that
        // level.
        if (debugSamplingRate != null) {
            setDebugSamplingRate(Math.max(0, debugSamplingRate));
        }

        if (infoSamplingRate != null) {
            setInfoSamplingRate(Math.max(0, infoSamplingRate));
        }

        if (warningSamplingRate != null) {
            setWarningSamplingRate(Math.max(0, warningSamplingRate));
        }

        if (errorSamplingRate != null) {
            setErrorSamplingRate(Math.max(0, errorSamplingRate));
        }
    }

    @Override
    public synchronized void configureFromRemoteConfig(SCSRemoteConfig.LoggerConfig config) {
        // A null config switches logging off: the minimum becomes NONE and every rate becomes -1,
        // so canSendLogForLevel rejects every level.
        if (config != null) {
            String endpoint = config.getEndPointUrl();
            if (endpoint != null && !endpoint.isEmpty()) {
                this.endPointUrl = endpoint;
            }
            // The minimum level is copied as given; this overload leaves the custom headers and
            // the sending interval untouched.
            this.minimumLogLevel = config.getMinLogLevel();
            Map<SCSRemoteLog.LogLevel, Integer> samplingRates = config.getSamplingRates();
            // A level missing from the rate map gets -1, so only levels the config names can
            // produce logs.
            Integer newDebugSamplingRate = samplingRates.get(SCSRemoteLog.LogLevel.DEBUG);
            this.debugSamplingRate = newDebugSamplingRate != null ? newDebugSamplingRate : -1;
            Integer newInfoSamplingRate = samplingRates.get(SCSRemoteLog.LogLevel.INFO);
            this.infoSamplingRate = newInfoSamplingRate != null ? newInfoSamplingRate : -1;
            Integer newWarningSamplingRate = samplingRates.get(SCSRemoteLog.LogLevel.WARNING);
            this.warningSamplingRate = newWarningSamplingRate != null ? newWarningSamplingRate : -1;
            Integer newErrorSamplingRate = samplingRates.get(SCSRemoteLog.LogLevel.ERROR);
            this.errorSamplingRate = newErrorSamplingRate != null ? newErrorSamplingRate : -1;
        } else {
            this.minimumLogLevel = SCSRemoteLog.LogLevel.NONE;
            this.debugSamplingRate = -1;
            this.infoSamplingRate = -1;
            this.warningSamplingRate = -1;
            this.errorSamplingRate = -1;
        }
    }
}
