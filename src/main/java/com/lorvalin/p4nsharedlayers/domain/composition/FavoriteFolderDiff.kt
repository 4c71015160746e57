package com.lorvalin.p4nsharedlayers.domain.composition

import kotlinx.serialization.Serializable

// The changes made offline to a favorite folder, waiting to be synchronized
@Serializable
data class FavoriteFolderDiff(
    val folderId: String,
    val placeIdToAdd: List<String> = emptyList(),
    val placeIdToRemove: List<String> = emptyList(),
)

/**
 * If two diffs share a folderId, associate keeps only the last one.
 */
fun List<FavoriteFolderDiff>.toFolderDataMap(): Map<String, FolderData> =
    associate {
        /**
         * Lists become comma-joined strings, e.g. ["a","b"] gives "a,b".
         */
        it.folderId to FolderData(
            it.placeIdToAdd.joinToString(","),
            it.placeIdToRemove.joinToString(","),
        )
    }
