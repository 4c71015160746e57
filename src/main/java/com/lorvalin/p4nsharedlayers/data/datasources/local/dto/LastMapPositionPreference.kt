/*
 * Serializable map camera position: the coordinates, the zoom level and the center's name.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

import kotlinx.serialization.Serializable

@Serializable
data class LastMapPositionPreference(
	val latitude: Double,
	val longitude: Double,
	val zoom: Float,
	val centerName: String,
)
