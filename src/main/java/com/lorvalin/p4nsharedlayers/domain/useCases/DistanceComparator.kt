/*
 * Orders places by their distance from one fixed reference location, nearest first.
 */
package com.lorvalin.p4nsharedlayers.domain.useCases

import app.model.Place

import com.lorvalin.p4nsharedlayers.domain.valueObjects.Location
import com.lorvalin.p4nsharedlayers.domain.valueObjects.distanceTo

class DistanceComparator(private val location : Location?) : Comparator<Place> {
    /**
     * With no reference location every pair compares equal, so a stable sort keeps the input
     * order.
     */
    override fun compare(a: Place, b: Place): Int = compareValues(location?.let {it.distanceTo(a.location)},location?.let {it.distanceTo(b.location)})
}
