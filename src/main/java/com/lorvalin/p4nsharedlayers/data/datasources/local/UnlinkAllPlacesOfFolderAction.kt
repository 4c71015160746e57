/*
 * Removes every place link of one folder through folderHasPlaceQueries, widening the folder id to
 * Long.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.AppDatabase

internal class UnlinkAllPlacesOfFolderAction(
    private val folderId: Int
) : suspend (AppDatabase) -> Unit {

    override suspend fun invoke(database: AppDatabase) {
        database.folderHasPlaceQueries.unLinkAllPlacesOfFolder(folderId.toLong())
    }
}
