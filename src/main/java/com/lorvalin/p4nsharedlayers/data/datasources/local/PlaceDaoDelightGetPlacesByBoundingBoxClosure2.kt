/*
 * Queries the places inside a latitude and longitude box, with optional type, activity, service,
 * rating and height filters, and maps each row to a Place.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.Database
import com.lorvalin.p4nsharedlayers.data.toEntity
import com.lorvalin.p4nsharedlayers.domain.entities.Place
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType

internal class PlaceDaoDelightGetPlacesByBoundingBoxClosure2(
    private val minLat: Double, private val maxLat: Double,
    private val minLng: Double, private val maxLng: Double,
    private val type: PlaceType?, private val activities: List<String>?, private val services: List<String>?,
    private val averageRating: Double?, private val heightLimit: Double?
) : suspend (Database) -> List<Place> {
    /**
     * Null filters reach the query as null, but an empty activities or services list becomes an
     * empty string, so the two cases are not the same.
     */
    override suspend fun invoke(database: Database): List<Place> {
        // The codes are joined with ",".
        return database.placeQueries.getPlacesByBbox(
            minLat, maxLat, minLng, maxLng, type?.codee,
            activities?.joinToString(","),
            services?.joinToString(","),
            averageRating, heightLimit
        ).executeAsList().map { it.toEntity() }
    }
}
