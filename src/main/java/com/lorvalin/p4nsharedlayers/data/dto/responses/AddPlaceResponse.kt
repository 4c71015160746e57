package com.lorvalin.p4nsharedlayers.data.dto.responses

import kotlinx.serialization.Serializable

// The answer to a place creation: the new place's id
@Serializable
data class AddPlaceResponse(
    val status: String,
    val id: String,
)
