/*
 * Sorts a list of places by one chosen criterion. An ascending order is always built first, and it
 * is reversed when a descending order is requested. Each criterion maps to a comparator, and some
 * comparators are chained so that a second key breaks ties. The input list is left as it is and a
 * new list is returned.
 */
package com.lorvalin.p4nsharedlayers.domain.useCases

import app.model.Place

import com.lorvalin.p4nsharedlayers.domain.valueObjects.Location

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SortPlaceUseCase {


    operator fun invoke(
        sortingOptions: SortingOptions,
        sortOrder: SortOrder,
        places : List<Place>,
        location : Location?): List<Place> {
        // This when is used as an expression, so it must cover every SortingOptions value and a
        // new option needs a branch here.
        val ascendingSortedPlaces =  when (sortingOptions) {
            SortingOptions.DISTANCE    -> places.sortedWith(DistanceComparator(location))
            // For example, 3.0, 4.5 with 10 reviews and 4.5 with 3 reviews sort ascending as 3.0,
            // 4.5/3, 4.5/10.
            SortingOptions.RATING      -> places.sortedWith(compareBy<Place> { it.averageRating }.then(ReviewCountOrder()))
            SortingOptions.REVIEW_COUNT -> places.sortedWith(ReviewCountComparator())
            // Country comes first, and postal code is compared only within the same country.
            SortingOptions.ZIPCODE     -> places.sortedWith(PostalCodeTieBreakComparator(CountryComparator()))
            SortingOptions.NAME -> places.sortedWith(TitleComparator())
            SortingOptions.DATE -> places.sortedWith(CreationDateComparator())
        }

        // Reversing also flips the order of places the comparator treats as equal, and it moves
        // null keys to the end.
        return if(sortOrder == SortOrder.DESCENDING)
            ascendingSortedPlaces.reversed() else ascendingSortedPlaces

    }

    companion object : KoinComponent {
        fun execute(
            sortingOptions: SortingOptions,
            sortOrder: SortOrder = SortOrder.ASCENDING,
            places: List<Place>,
            location: Location? = null): List<Place> {
            return get<SortPlaceUseCase>().invoke(sortingOptions, sortOrder, places, location)
        }
    }
}
