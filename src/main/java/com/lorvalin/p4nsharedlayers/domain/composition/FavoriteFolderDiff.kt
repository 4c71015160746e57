package com.lorvalin.p4nsharedlayers.domain.composition

fun List<FavoriteFolderDiff>.toFolderDataMap(): Map<String, FolderData> =
    associate {
        it.folderId to FolderData(
            it.placeIdToAdd.joinToString(","),
            it.placeIdToRemove.joinToString(","),
        )
    }
