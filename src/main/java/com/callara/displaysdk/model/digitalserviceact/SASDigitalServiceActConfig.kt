/*
 * Serializes the DSA configuration to JSON, writing each enum as its integer value and each
 * transparency entry through its own toJSONObject.
 */
package com.callara.displaysdk.model.digitalserviceact

import org.json.JSONArray
import org.json.JSONObject

/**
 * Class representing the DSA configuration.
 *
 */
data class SASDigitalServiceActConfig(
        val dsaRequired: SASDigitalServiceActConfigDSARequired,
        val dataToPub: SASDigitalServiceActConfigDataToPub,
        val transparency: List<SASDigitalServiceActConfigTransparency>? = null
) {
    fun toJSONObject(): JSONObject = JSONObject().let { dsaJSONObject ->
        dsaJSONObject.put("dsarequired", dsaRequired.value)
        // The pubrender key is always written as 0, whatever the fields hold.
        dsaJSONObject.put("pubrender", SASDigitalServiceActConfigPubRender.PUBLISHER_CAN_NOT_RENDER.value)
        dsaJSONObject.put("datatopub", dataToPub.value)
        // A null list leaves out the transparency key, while an empty list still writes an empty
        // array.
        transparency?.let {
            val transparencyJSONArray = JSONArray(it.map { t -> t.toJSONObject() })
            dsaJSONObject.put("transparency", transparencyJSONArray)
        }
        dsaJSONObject
    }
}
