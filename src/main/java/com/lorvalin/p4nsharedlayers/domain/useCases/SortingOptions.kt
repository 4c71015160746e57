package com.lorvalin.p4nsharedlayers.domain.useCases

/** Available options for sorting. */
enum class SortingOptions {
    DISTANCE,
    RATING,
    REVIEW_COUNT,
    ZIPCODE,
    NAME,
    DATE,
}
