package com.lorvalin.p4nsharedlayers.domain.composition

import kotlinx.serialization.Serializable

// A folder's diff as the synchronization sends it: place ids joined by ","
@Serializable
data class FolderData(
    val placeIdToAdd: String,
    val placeIdToRemove: String,
)
