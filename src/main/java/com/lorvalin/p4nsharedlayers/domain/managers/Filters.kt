package com.lorvalin.p4nsharedlayers.domain.managers

import app.model.Activity2
import app.model.OtherFilterOption
import app.model.RatingFilter
import app.model.Service2
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType
import kotlinx.serialization.Serializable

// The checked filters as stored under "filters"; custom types are kept by their code
@Serializable
data class Filters(
    val typeFilter: List<PlaceType>? = null,
    val activityFilter: List<Activity2>? = null,
    val serviceFilter: List<Service2>? = null,
    val otherFilter: List<OtherFilterOption>? = null,
    val ratingFilter: RatingFilter? = null,
    val heightLimit: Double? = null,
    val customsFilter: List<String>? = null
)
