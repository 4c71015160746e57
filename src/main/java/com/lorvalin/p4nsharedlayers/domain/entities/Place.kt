package com.lorvalin.p4nsharedlayers.domain.entities

import com.lorvalin.p4nsharedlayers.domain.valueObjects.BoundingBox
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Location

fun List<Place>.getSelectionCenter(): Location {
    var latitudeSum = 0.0
    var longitudeSum = 0.0

    for (place in this) {
        latitudeSum += place.location.latitude
        longitudeSum += place.location.longitude
    }

    val centerLatitude = latitudeSum / this.size
    val centerLongitude = longitudeSum / this.size

    return Location(centerLatitude, centerLongitude)
}

fun List<Place>.toBoundingBox(): BoundingBox {
    var maxLatitude = -200.0
    var minLatitude = 200.0
    var minLongitude = 200.0
    var maxLongitude = -200.0

    for (place in this) {
        maxLatitude = Math.max(maxLatitude, place.location.latitude)
        minLatitude = Math.min(minLatitude, place.location.latitude)

        maxLongitude = Math.max(maxLongitude, place.location.longitude)
        minLongitude = Math.min(minLongitude, place.location.longitude)
    }

    // Pad the box by one degree of latitude and two degrees of longitude
    val ne = Location(maxLatitude + 1, maxLongitude + 2)
    val sw = Location(minLatitude - 1, minLongitude - 2)

    return BoundingBox(ne, sw)
}
