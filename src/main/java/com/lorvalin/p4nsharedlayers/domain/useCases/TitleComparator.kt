/*
 * Orders places by title in natural string order, so the comparison is case-sensitive.
 */
package com.lorvalin.p4nsharedlayers.domain.useCases

import app.model.Place

internal class TitleComparator    : Comparator<Place> {
    override fun compare(a: Place, b: Place): Int = compareValues(a.title, b.title)
}
