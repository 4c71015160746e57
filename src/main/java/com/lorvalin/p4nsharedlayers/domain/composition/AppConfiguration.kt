/*
 * Holds three read-only feature flags that are fixed when the object is built.
 */
package com.lorvalin.p4nsharedlayers.domain.composition

class AppConfiguration(
    val showingPinsAwaitingValidation: Boolean,
    val switchingToVerticalPlacesListAfterSearch: Boolean,
    val storeRatingPopupIsActive: Boolean,
)
