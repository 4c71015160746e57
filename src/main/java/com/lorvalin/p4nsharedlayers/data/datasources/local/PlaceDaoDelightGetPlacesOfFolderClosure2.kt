/*
 * Lists the places of one folder as domain Place objects.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.Database
import com.lorvalin.p4nsharedlayers.data.toEntity
import com.lorvalin.p4nsharedlayers.domain.entities.Place

internal class PlaceDaoDelightGetPlacesOfFolderClosure2(
    private val folderId: Int
) : suspend (Database) -> List<Place> {
    override suspend fun invoke(database: Database): List<Place> {
        // The Int folderId is widened to Long for the query, and no matching rows give an empty
        // list.
        return database.placeQueries.getPlacesOfFolder(folderId.toLong()).executeAsList().map { it.toEntity() }
    }
}
