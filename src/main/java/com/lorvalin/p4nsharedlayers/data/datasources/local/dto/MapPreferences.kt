/*
 * Serializable map settings: the map type plus on/off flags for scale and zfe.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

import kotlinx.serialization.Serializable

@Serializable
data class MapPreferences(
    val mapType: MapType,
    val scaleIsActive: Boolean,
    val zfeIsActive: Boolean
)
