/*
 * Holds a rectangle given by two Location corners.
 */
package com.lorvalin.p4nsharedlayers.domain.valueObjects

import kotlin.math.max
import kotlin.math.min

data class BoundingBox(
    val northEast: Location,
    val southWest: Location,
) {
    /**
     * Ignores this box's own fields and takes the per-axis min and max of the two arguments. For
     * example, corners (10, 5) and (20, -3) give southWest (10, -3) and northEast (20, 5).
     */
    fun bounds(northEast: Location, southWest: Location): BoundingBox {
        val newSouthWest = Location(min(northEast.latitude, southWest.latitude), min(northEast.longitude, southWest.longitude))
        val newNorthEast = Location(max(northEast.latitude, southWest.latitude), max(northEast.longitude, southWest.longitude))

        return BoundingBox(
            northEast = newNorthEast,
            southWest = newSouthWest,
        )
    }
}
