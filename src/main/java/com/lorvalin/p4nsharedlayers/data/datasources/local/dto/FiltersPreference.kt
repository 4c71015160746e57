/*
 * Serializable snapshot of the chosen filters; no field has a default, so every value must be
 * present when decoding.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType
import app.model.Activity2
import app.model.Service2
import kotlinx.serialization.Serializable

/**
 * Activity2, Service2 and PlaceType each need a serializer too for this class to serialize.
 */
@Serializable
data class FiltersPreference(
    val heightLimit: Double,
    val activities: List<Activity2>,
    val services: List<Service2>,
    val placeTypes: List<PlaceType>,
    val ratings: Int
)
