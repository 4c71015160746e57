/*
 * Loads the places linked to one folder from the local database and maps each row to a Place with
 * FromDatabaseToPlaceEntity.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import app.model.Place
import com.lorvalin.p4nsharedlayers.AppDatabase
import com.lorvalin.p4nsharedlayers.data.FromDatabaseToPlaceEntity

internal class FolderPlacesFetch(
    private val folderId: Int
) : suspend (AppDatabase) -> List<Place> {

    override suspend fun invoke(database: AppDatabase): List<Place> {
        // folderId is widened to Long to match the query's id type.
        return database.placeQueries.getPlacesOfFolder(folderId.toLong())
            .executeAsList()
            .map { it.FromDatabaseToPlaceEntity() }
    }
}
