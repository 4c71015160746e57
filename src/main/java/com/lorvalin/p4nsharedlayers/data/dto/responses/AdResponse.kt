/*
 * The ads list maps to the "pubs" key and defaults to empty when that key is absent.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import com.lorvalin.p4nsharedlayers.data.dto.AdDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdResponse(
    val status: String,
    @SerialName("pubs") val ads: List<AdDto> = emptyList(),
)
