/*
 * Serializable map configuration; the imageUrl property is encoded and decoded under the key
 * "url".
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MapConfigDto(
    val name: String,
    val size: Long,
    @SerialName("url") val imageUrl: String,
)
