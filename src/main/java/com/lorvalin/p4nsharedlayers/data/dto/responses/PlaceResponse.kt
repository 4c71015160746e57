/*
 * Serializable reply whose places list is decoded from the "lieux" key, empty if that key is
 * missing.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import com.lorvalin.p4nsharedlayers.data.dto.PlaceDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaceResponse(
    val status: String,
    @SerialName("lieux") val places: List<PlaceDto> = emptyList(),
)
