/*
 * Orders places by creation date, oldest first; any null date sorts first.
 */
package com.lorvalin.p4nsharedlayers.domain.useCases

import app.model.Place

class CreationDateComparator: Comparator<Place> {
    override fun compare(a: Place, b: Place): Int = compareValues(a.creationDate, b.creationDate)

}
