/*
 * Builds the "mediation" section of a remote log from the mediation SDK name, SDK version, adapter
 * version and adapter class name. The constructor stores these four strings in a map and converts
 * it with SCSUtil.mapToSortedJSONObject. It keeps a non-empty result for getJSONObject, under the
 * name returned by getName.
 */
package com.callara.displaysdk.remotelogger.node

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.util.SASLog
import org.json.JSONException
import org.json.JSONObject

/**
 * The mediation node of a remote log.
 */
class SASLogMediationNode(
    sdkName: String,
    sdkVersion: String,
    adapterVersion: String,
    adapterClassname: String,
) : SCSLogNode() {

    /**
     * Null when the conversion throws a JSONException or gives an empty object, and getJSONObject
     * then returns null.
     */
    private var jsonNode: JSONObject? = null

    init {
        val json = HashMap<String, Any>()

        try {
            json[JsonKeys.SDK_NAME] = sdkName
            json[JsonKeys.SDK_VERSION] = sdkVersion
            json[JsonKeys.ADAPTER_VERSION] = adapterVersion
            json[JsonKeys.ADAPTER_CLASSNAME] = adapterClassname

            val result = SCSUtil.mapToSortedJSONObject(json)

            if (result.length() > 0) {
                jsonNode = result
            }
        } catch (e: JSONException) {
            // Errors are only logged at debug level and never propagate out of the constructor.
            SASLog.logDebug("SASLogMediaNode", "Error while creating the SASLogMediationNode: $e")
        }
    }

    override fun getJSONObject(): JSONObject? {
        return jsonNode
    }

    override fun getName(): String {
        return ROOT_NAME
    }

    private companion object {
        /**
         * Root name of the mediation node.
         */
        const val ROOT_NAME = "mediation"

        object JsonKeys {
            const val SDK_NAME = "sdkName"
            const val SDK_VERSION = "sdkVersion"
            const val ADAPTER_VERSION = "adapterVersion"
            const val ADAPTER_CLASSNAME = "adapterClassname"
        }
    }
}
