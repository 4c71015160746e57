/*
 * Serializable name with lat and lng doubles, all three fields required.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import kotlinx.serialization.Serializable

@Serializable
data class GeoPlace(
    val lat: Double,
    val lng: Double,
    val name: String
)
