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

    override suspend fun invoke(database: AppDatabase): List<Place> {
        // every element of the filter lists is rendered as ","
        return database.placeQueries.getPlacesByBbox(
            minX = minLat,
            maxX = maxLat,
            minY = minLng,
            maxY = maxLng,
            userType = filterConfig.typeFilter?.joinToString { "," },
            userActivities = filterConfig.activityFilter?.joinToString { "," },
            userServices = filterConfig.serviceFilter?.joinToString { "," },
            ratingFilter = filterConfig.ratingFilter?.value?.toDouble(),
            heightLimitFilter = filterConfig.heightLimit
        ).executeAsList().map { it.FromDatabaseToPlaceEntity() }
    }
}
