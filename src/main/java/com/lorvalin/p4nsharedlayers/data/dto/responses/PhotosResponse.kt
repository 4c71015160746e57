/*
 * Serializable reply with a status and photos, the photos empty when the key is absent.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import com.lorvalin.p4nsharedlayers.data.dto.PhotoDto
import kotlinx.serialization.Serializable

@Serializable
data class PhotosResponse(
    val status: String,
    val photos: List<PhotoDto> = emptyList(),
)
