/*
 * Inserts a list of places by handing each one, in list order, to the data source's insertPlace.
 * An empty list inserts nothing.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import app.model.Place
import com.lorvalin.p4nsharedlayers.AppDatabase

internal class InsertPlacesAction(
    private val places: List<Place>,
    private val dataSource: PlaceLocalDataSourceImpl
) : suspend (AppDatabase) -> Unit {

    override suspend fun invoke(db: AppDatabase) {
        places.forEach { dataSource.insertPlace(it) }
    }
}
