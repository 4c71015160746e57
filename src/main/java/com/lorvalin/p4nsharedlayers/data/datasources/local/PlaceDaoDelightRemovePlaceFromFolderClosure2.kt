package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.Database

/**
 * Unlinks a place from a specific folder in the local database.
 *
 * Removes the relationship between a place identified by [placeId]
 * and a folder identified by [folderId] from the FolderHasPlace entity in the database.
 *
 * @param folderId The unique identifier of the folder from which the place will be unlinked.
 * @param placeId The unique identifier of the place to unlink from the folder.
 */
internal class PlaceDaoDelightRemovePlaceFromFolderClosure2(
    private val folderId: Int,
    private val placeId: String,
) : suspend (Database) -> Unit {
    override suspend fun invoke(database: Database) {
        // placeId must hold a decimal integer, because toLong() throws NumberFormatException
        // before the query runs. folderId always widens to Long without loss.
        database.folderHasPlaceQueries.unLinkPlaceToFolder(
            folderId.toLong(),
            placeId.toLong(),
        )
    }
}
