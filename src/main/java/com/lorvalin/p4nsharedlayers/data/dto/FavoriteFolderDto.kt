package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteFolderDto(
    val id: String,
    val name: String,
    val icon: String? = null,
    val maxSize: Int,
    // The ids of the folder's places, joined by ","
    val placesIds: String = "",
)
