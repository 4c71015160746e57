/*
 * Holds one serializable itinerary stop: city, coordinates, order, rating, and start, end or step
 * flags.
 */
package com.lorvalin.p4nsharedlayers.domain.composition

import kotlinx.serialization.Serializable

/**
 * The three role flags are independent fields, so no check here keeps exactly one of them true.
 */
@Serializable
data class ItineraryStep(
    var id: String,
    var city: String,
    var order: Int,
    var latitude: Double,
    var longitude: Double,
    var rating: String,
    var isStart: Boolean,
    var isEnd: Boolean,
    var isStep: Boolean,
)
