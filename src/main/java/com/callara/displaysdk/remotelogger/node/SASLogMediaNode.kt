/*
 * Builds the "media" section of a remote log from a media's type, container, URL, bitrate, size
 * and duration. The constructor puts these seven values into a map, converts it with
 * SCSUtil.mapToSortedJSONObject and keeps the result. getJSONObject later returns that result
 * under the name given by getName.
 */
package com.callara.displaysdk.remotelogger.node

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.util.SASLog
import org.json.JSONException
import org.json.JSONObject

/**
 * This class represents a media node for a remote log.
 */
class SASLogMediaNode(
    mediaType: MediaType,
    containerType: ContainerType,
    mediaUrl: String,
    bitrate: Long,
    width: Long,
    height: Long,
    duration: Long,
) : SCSLogNode() {

    /**
     * Type of the media.
     */
    enum class MediaType(
        /**
         * Value of the media type.
         */
        val value: Int,
    ) {
        /**
         * Native media.
         */
        NATIVE(0),

        /**
         * VPAID media.
         */
        VPAID(1),
    }

    /**
     * Type of the container.
     */
    enum class ContainerType(
        /**
         * Value of the container type.
         */
        val value: Int,
    ) {
        /**
         * No container.
         */
        NONE(0),

        /**
         * VAST container (Single VAST, Wrapper...).
         */
        VAST(1),
    }

    /**
     * Stays null when the conversion throws a JSONException or gives an empty object, so
     * getJSONObject returns null in those cases.
     */
    private var jsonNode: JSONObject? = null

    init {
        val json = HashMap<String, Any>()

        try {
            // Enums are stored by their int value, not their name: VPAID becomes 1 and NONE
            // becomes 0.
            json[JsonKeys.TYPE] = mediaType.value
            json[JsonKeys.CONTAINER_TYPE] = containerType.value
            json[JsonKeys.URL] = mediaUrl
            json[JsonKeys.BITRATE] = bitrate
            json[JsonKeys.WIDTH] = width
            json[JsonKeys.HEIGHT] = height
            json[JsonKeys.DURATION] = duration

            val result = SCSUtil.mapToSortedJSONObject(json)

            // An empty result is not kept, which leaves jsonNode null.
            if (result.length() > 0) {
                jsonNode = result
            }
        } catch (e: JSONException) {
            // The failure is only logged at debug level, so construction still succeeds and the
            // node reports no JSON.
            SASLog.logDebug("SASLogMediaNode", "Error while creating the SASLogMediaNode: $e")
        }
    }

    override fun getJSONObject(): JSONObject? = jsonNode

    override fun getName(): String = ROOT_NAME

    private companion object {
        /**
         * Root name of the media node.
         */
        const val ROOT_NAME = "media"

        /**
         * Key names for the entries written into the node's JSON.
         */
        object JsonKeys {
            const val TYPE = "type"
            const val CONTAINER_TYPE = "container"
            const val URL = "url"
            const val BITRATE = "bitrate"
            const val WIDTH = "width"
            const val HEIGHT = "height"
            const val DURATION = "duration"
            const val PASSBACKS = "passbacks"
            const val FAILING_MEDIAS = "failingMedias"
        }
    }
}
