/*
 * Wraps another place comparator and orders a pair by postal code only when that comparator
 * reports a tie.
 */
package com.lorvalin.p4nsharedlayers.domain.useCases

import app.model.Place

class PostalCodeTieBreakComparator(private val previous: Comparator<Place>) : Comparator<Place> {
    override fun compare(a: Place, b: Place): Int {
        val result = previous.compare(a, b)
        return if (result == 0) compareValues(a.address.postalCode, b.address.postalCode) else result
    }
}
