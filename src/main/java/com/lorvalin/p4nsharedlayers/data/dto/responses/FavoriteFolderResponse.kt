/*
 * Pairs a status string with a list of FavoriteFolderDto folders, both required when decoded.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import com.lorvalin.p4nsharedlayers.data.dto.FavoriteFolderDto
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteFolderResponse(
    val status: String,
    val folders: List<FavoriteFolderDto>
)
