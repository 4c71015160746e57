/*
 * Holds a zoom level together with a center latitude and longitude as one immutable value.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

data class LastPositionPreference(
	val zoom: Float,
	val centerLatitude: Double,
	val centerLongitude: Double,
)
