/*
 * Serializable offline configuration holding iosGps entries, three feature flags and a list of
 * zones. None of the top-level fields has a default, so decoding needs all three.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import kotlinx.serialization.Serializable

@Serializable
data class OfflineConfigResponse(
    val iosGps: List<IosGpsDto>,
    val appFeatures: AppFeatures,
    val zones: List<Zone>,
) {
    @Serializable
    data class AppFeatures(
        val showPinsAv: Boolean,
        val switchMapListeAuto: Boolean,
        val userRatingPopup: Boolean,
    )

    /**
     * No Zone field has a default, so each of the eight must be present when decoding.
     */
    @Serializable
    data class Zone(
        val id: String,
        val nom: String,
        val accuracy: Long,
        val n: Double,
        val e: Double,
        val s: Double,
        val w: Double,
        val size: Long,
    )
}
