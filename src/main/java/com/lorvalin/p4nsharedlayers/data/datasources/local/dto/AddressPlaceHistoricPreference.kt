/*
 * Serializable record of a remembered place and its coordinates; placeId and source default to
 * null when omitted.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

import kotlinx.serialization.Serializable

@Serializable
data class AddressPlaceHistoricPreference(
    val placeId: String? = null,
    val placeName: String,
    val latitude: Double,
    val longitude: Double,
    val source: String? = null
)
