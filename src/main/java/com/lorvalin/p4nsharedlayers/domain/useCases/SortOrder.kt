package com.lorvalin.p4nsharedlayers.domain.useCases

/** Sorting order for elements. */
enum class SortOrder {
    ASCENDING,
    DESCENDING,
}
