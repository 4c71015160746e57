package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode;
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastConstants;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 * Utility class for remote log
 */
public class SCSRemoteLogUtils {

    private static final String TAG = SCSRemoteLogUtils.class.getSimpleName();

    /**
     * Creates a JSONObject containing meta-data and nodes that are used to build a POST
     * body request
     * @param remoteLog the log containing the meta-data
     * @param nodes a list of SCSLogNode that will be serialized in the JSON
     * @return a JSONObject used during a POST request to the Remote Logger
     */
    public static JSONObject generateJSONObject(SCSRemoteLog remoteLog, List<SCSLogNode> nodes) {
        // The map already holds the log's own nodes. Nodes passed here are put afterwards, so a
        // node with the same name replaces the log's node.
        HashMap<String, Object> parametersMap = hashmapFromLog(remoteLog);
        try {
            if (nodes != null) {
                for (SCSLogNode node : nodes) {
                    parametersMap.put(node.getName(), node.getJSONObject());
                }
            }
            JSONObject jsonObject = SCSUtil.mapToSortedJSONObject(parametersMap);
            // Callers must handle null, which is returned for an empty result or a JSONException.
            if (jsonObject.length() > 0) {
                return jsonObject;
            } else {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Create a HashMap containing meta-data from a log
     * @param log the log containing the meta-data
     * @return a HashMap containing all meta-data related to log
     */
    private static HashMap<String, Object> hashmapFromLog(SCSRemoteLog log) {
        HashMap<String, Object> parametersMap = new HashMap<>();
        // timestamp, samplingRate and severity are always put, even when null or empty. message,
        // host and type are put only when non-empty.
        parametersMap.put("timestamp", log.getTimestamp());
        if (log.getMessage() != null && !log.getMessage().isEmpty()) parametersMap.put("message", log.getMessage());
        if (log.getHost() != null && !log.getHost().isEmpty()) parametersMap.put("host", log.getHost());
        if (log.isSecured() != null) parametersMap.put("secured", log.isSecured());
        parametersMap.put("samplingRate", log.getSamplingRate());
        if (log.getType() != null && !log.getType().isEmpty()) parametersMap.put("type", log.getType());
        parametersMap.put("severity", log.getLevelName());

        if (log.getNodes() != null) {
            for (SCSLogNode node : log.getNodes()) {
                parametersMap.put(node.getName(), node.getJSONObject());
            }
        }

        return parametersMap;
    }

    public static void logVastError(SCSVastErrorRemoteLogger remoteLogger, SCSVastConstants.VastError vastError, String detailedErrorMessage, String errorUrl) {
        // Does nothing when no logger is given. vastError must be non-null.
        if (remoteLogger != null) {
            String errorMessage = vastError.getDescription();
            if (detailedErrorMessage != null && detailedErrorMessage.length() > 0) {
                // For example, a description "D" with detail "x" gives "D (x )".
                errorMessage = errorMessage.concat(" (" + detailedErrorMessage + " )");
            }
            SCSLog.getSharedInstance().logDebug(TAG, errorMessage);
            remoteLogger.logError(vastError.name(), errorMessage, vastError.getVastErrorCode(), vastError.getTechnicalErrorCode(), errorUrl, null);
        }
    }
}
