/*
 * Loads the places belonging to one user id from the local database and maps each row to a Place
 * with FromDatabaseToPlaceEntity.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import app.model.Place
import com.lorvalin.p4nsharedlayers.AppDatabase
import com.lorvalin.p4nsharedlayers.data.FromDatabaseToPlaceEntity

internal class UserPlacesFetch(
    private val userId: String
) : suspend (AppDatabase) -> List<Place> {

    override suspend fun invoke(database: AppDatabase): List<Place> {
        return database.placeQueries.getPlacesOfUser(userId).executeAsList().map { it.FromDatabaseToPlaceEntity() }
    }
}
