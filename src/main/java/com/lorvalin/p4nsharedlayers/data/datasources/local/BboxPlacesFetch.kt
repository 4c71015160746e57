/*
 * Loads the places inside a latitude and longitude box from the local database, narrowed by the
 * filters held in a FilterConfig. It is a suspend function object that is given the database when
 * invoked, and each result row is turned into a Place with FromDatabaseToPlaceEntity.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import app.model.Place
import com.lorvalin.p4nsharedlayers.AppDatabase
import com.lorvalin.p4nsharedlayers.data.FromDatabaseToPlaceEntity
import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig

internal class BboxPlacesFetch(
    private val minLat: Double,
    private val maxLat: Double,
    private val minLng: Double,
    private val maxLng: Double,
    private val filterConfig: FilterConfig
) : suspend (AppDatabase) -> List<Place> {

    /**
     * A filter list or rating that is null is passed on as null. The rating's value is widened to
     * Double, and heightLimit is passed unchanged as minHeight.
     */
    override suspend fun invoke(database: AppDatabase): List<Place> {
        // the codes of each filter list are joined with ","
        return database.placeQueries.getPlacesByBbox(
            minLat = minLat,
            maxLat = maxLat,
            minLong = minLng,
            maxLong = maxLng,
            type = filterConfig.typeFilter?.joinToString(",") { it.codee },
            activities = filterConfig.activityFilter?.joinToString(",") { it.code },
            services = filterConfig.serviceFilter?.joinToString(",") { it.code },
            minRating = filterConfig.ratingFilter?.value?.toDouble(),
            minHeight = filterConfig.heightLimit
        ).executeAsList().map { it.FromDatabaseToPlaceEntity() }
    }
}
