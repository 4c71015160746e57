package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType
import entities.Activity
import entities.Service
import kotlinx.serialization.Serializable

@Serializable
data class FiltersPreference(
    val heightLimit: Double,
    val activities: List<Activity>,
    val services: List<Service>,
    val placeTypes: List<PlaceType>,
    val ratings: Int
)
