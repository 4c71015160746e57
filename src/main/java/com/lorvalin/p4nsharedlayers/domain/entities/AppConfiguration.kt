/*
 * Groups three read-only boolean flags that switch optional app behaviours.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

class AppConfiguration (
    val showingPinsAwaitingValidation: Boolean,
    val switchingToVerticalPlacesListAfterSearch: Boolean,
    val storeRatingPopupIsActive : Boolean
)
