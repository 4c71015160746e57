/*
 * Serializable reply whose links come from the "liens" key, and a missing key gives an empty list.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import com.lorvalin.p4nsharedlayers.data.dto.MenuLinksDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MenuResponse(
    val status: String,
    @SerialName("liens") val links: List<MenuLinksDto> = emptyList(),
)
