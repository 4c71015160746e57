package com.lorvalin.p4nsharedlayers.domain.useCases

import app.model.Place

import com.lorvalin.p4nsharedlayers.domain.valueObjects.Location

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SortPlaceUseCase {


    operator fun invoke(
        sortingOptions: SortCriterion,
        sortOrder: SortOrder,
        places : List<Place>,
        location : Location?) {
        val ascendingSortedPlaces =  when (sortingOptions) {
            SortCriterion.DISTANCE    -> places.sortedWith(DistanceComparator(location))
            SortCriterion.RATING      -> places.sortedWith(RatingTieBreakComparator(ReviewCountOrder()))
            SortCriterion.REVIEW_COUNT -> places.sortedWith(ReviewCountComparator())
            SortCriterion.ZIPCODE     -> places.sortedWith(PostalCodeTieBreakComparator(CountryComparator()))
            SortCriterion.NAME -> places.sortedWith(TitleComparator())
            SortCriterion.DATE -> places.sortedWith(CreationDateComparator())
        }

        if(sortOrder == SortOrder.DESCENDING)
            ascendingSortedPlaces.reversed()

    }

    companion object : KoinComponent {
        fun execute(
            sortingOptions: SortCriterion,
            sortOrder: SortOrder = SortOrder.ASCENDING,
            places: List<Place>,
            location: Location? = null) {
            get<SortPlaceUseCase>().invoke(sortingOptions, sortOrder, places, location)
        }
    }
}
