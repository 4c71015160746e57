/*
 * Orders places by address country, with a null country sorting first.
 */
package com.lorvalin.p4nsharedlayers.domain.useCases

import app.model.Place

class CountryComparator : Comparator<Place> {
    override fun compare(a: Place, b: Place): Int = compareValues(a.address.country, b.address.country)
}
