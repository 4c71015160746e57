package com.lorvalin.p4nsharedlayers.domain.useCases

import app.model.Place

import geo.Location
import geo.distanceTo

class DistanceComparator(private val location : Location?) : Comparator<Place> {
    override fun compare(a: Place, b: Place): Int = compareValues(location?.let {distanceTo(it, a.location)},location?.let {distanceTo(it, b.location)})
}
