/*
 * Removes the link between one folder and one place. The String place id is converted with toLong,
 * which throws NumberFormatException if the id is not numeric.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.AppDatabase

internal class UnlinkPlaceFromFolderAction(
    private val folderId: Int,
    private val placeId: String
) : suspend (AppDatabase) -> Unit {

    override suspend fun invoke(database: AppDatabase) {
        database.folderHasPlaceQueries.unLinkPlaceToFolder(folderId.toLong(), placeId.toLong())
    }
}
