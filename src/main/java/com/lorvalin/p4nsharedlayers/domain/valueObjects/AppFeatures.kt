/*
 * Three boolean feature flags, held as a data class with value equality.
 */
package com.lorvalin.p4nsharedlayers.domain.valueObjects

data class AppFeatures(
    val showPinsAv: Boolean,
    val switchMapListeAuto: Boolean,
    val userRatingPopup: Boolean,
)
