/*
 * Inserts a list of places one at a time, in list order, through the DAO's insertPlace. An empty
 * list does nothing.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.Database
import com.lorvalin.p4nsharedlayers.domain.entities.Place

internal class PlaceDaoDelightInsertPlacesClosure2(
    private val places: List<Place>,
    private val delight: PlaceDaoDelight
) : suspend (Database) -> Unit {
    override suspend fun invoke(database: Database) {
        places.forEach { place ->
            delight.insertPlace(place)
        }
    }
}
