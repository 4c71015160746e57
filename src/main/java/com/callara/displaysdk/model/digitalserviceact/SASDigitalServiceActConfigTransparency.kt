/*
 * Holds one transparency entry, a domain with its DSA parameter integers, and serializes it into
 * the objects SASDigitalServiceActConfig gathers into its transparency array.
 */
package com.callara.displaysdk.model.digitalserviceact

import org.json.JSONArray
import org.json.JSONObject

/**
 * Class representing the DSA transparency configuration.
 *
 */
data class SASDigitalServiceActConfigTransparency(
        val domain: String,
        val dsaParams: List<Int>
) {
    fun toJSONObject(): JSONObject = JSONObject().let { transparencyJSONObject ->
        transparencyJSONObject.put("domain", domain)
        transparencyJSONObject.put("dsaparams", JSONArray(dsaParams))
        transparencyJSONObject
    }
}
