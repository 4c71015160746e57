package app.net

import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff
import com.lorvalin.p4nsharedlayers.domain.composition.FolderData

/** Converts a list of [FavoriteFolderDiff] into a [FolderData] map keyed by folder id. */
fun List<FavoriteFolderDiff>.toFolderDataMap(): Map<String, FolderData> =
    associate { diff ->
        diff.folderId to FolderData(
            placeIdToAdd = diff.placeIdToAdd.joinToString(","),
            placeIdToRemove = diff.placeIdToRemove.joinToString(","),
        )
    }
