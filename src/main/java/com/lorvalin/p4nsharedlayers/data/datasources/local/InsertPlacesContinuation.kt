/*
 * Inserts places through the place DAO held by MigrationHelper and then reads the table back only
 * to print how many rows it holds. Nothing is returned, so a caller of invoke sees no insert
 * outcome.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.ApiResult
import app.model.Place

class InsertPlacesContinuation(
    private val places: List<Place>,
    private val migrationHelper: MigrationHelper,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // With no places there is nothing to insert, and the count and list queries are skipped as
        // well.
        if (places.isEmpty()) return
        println("Start insertion")
        migrationHelper.placeDao.insertPlaces(places)
        println("End insertion")
        migrationHelper.placeDao.countPlaces().also {
            if (it is ApiResult.Success) {
                val count = it.value
                if (count != null) {
                    println("Count of places: $count")
                }
            }
        }
        // Fetches every stored place just to print the list size; a failed or null result prints
        // nothing.
        migrationHelper.placeDao.getAllPlaces().also {
            if (it is ApiResult.Success) {
                val allPlaces = it.value
                if (allPlaces != null) {
                    println("All places: ${allPlaces.size}")
                }
            }
        }
    }
}
