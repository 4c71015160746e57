/*
 * Serializable reply holding a status string and a list of GeoPlace results.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import kotlinx.serialization.Serializable

@Serializable
data class GeocodingResponse(
    val status: String,
    val results: List<GeoPlace>
)
