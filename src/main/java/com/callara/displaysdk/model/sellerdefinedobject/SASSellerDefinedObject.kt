/*
 * Turns an id, a name and a list of segments into a JSONObject, writing only non-blank fields.
 * Each segment serializes itself first, and the parent keeps only the results that are not null.
 * At both levels the result is null when every field is null, blank or empty, or when a
 * JSONException is caught.
 */
package com.callara.displaysdk.model.sellerdefinedobject

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal sealed class SASSellerDefinedObject(
    val id: String?,
    val name: String?,
    val segments: List<Segment>?
) {

    data class Segment(
        val id: String?,
        val name: String?,
        val value: String?
    ) {
        fun toJSONObject(): JSONObject? {
            // Returning null here lets the parent's loop drop segments that carry no data.
            if (id.isNullOrBlank() && name.isNullOrBlank() && value.isNullOrBlank()) return null

            try {
                return JSONObject().apply {
                    if (!id.isNullOrBlank()) put("id", id)
                    if (!name.isNullOrBlank()) put("name", name)
                    if (!value.isNullOrBlank()) put("value", value)
                }
            } catch (ex: JSONException) {
                // Do nothing
            }
            return null
        }
    }

    fun toJSONObject(): JSONObject? {
        // A non-empty list still passes this check even if every segment serializes to null. For
        // example, a blank id, a null name and [Segment(null, " ", null)] give {}.
        if (id.isNullOrBlank() && name.isNullOrBlank() && segments.isNullOrEmpty()) return null

        try {
            return JSONObject().apply {
                if (!id.isNullOrBlank()) put("id", id)
                if (!name.isNullOrBlank()) put("name", name)
                if (!segments.isNullOrEmpty()) {
                    val mutableJSONArray = JSONArray()
                    segments.forEach {
                        val segment = it.toJSONObject()
                        if (segment != null) mutableJSONArray.put(segment)
                    }
                    // The "segment" key is left out rather than written as an empty array.
                    if (mutableJSONArray.length() > 0) {
                        put("segment", mutableJSONArray)
                    }
                }
            }
        } catch (ex: JSONException) {
            // Do nothing
        }
        return null
    }
}
