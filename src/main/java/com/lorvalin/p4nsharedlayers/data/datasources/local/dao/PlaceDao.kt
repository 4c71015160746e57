/*
 * Declares the local storage contract for places and for their membership in folders, as suspend
 * functions that each return a ResultWrapper with LegacyErrorMessage as its second type parameter.
 * Places are keyed by a String id, while folders are keyed here by an Int, so callers holding
 * String folder ids from other layers must convert them before calling.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dao

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.domain.entities.Place
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType

interface PlaceDao {
	suspend fun insertPlace(place: Place): ResultWrapper<Unit, LegacyErrorMessage>

	suspend fun getPlace(placeId: String): ResultWrapper<Place, LegacyErrorMessage>

	suspend fun insertPlaces(places: List<Place>): ResultWrapper<Unit, LegacyErrorMessage>

	suspend fun countPlaces(): ResultWrapper<Int, LegacyErrorMessage>

	suspend fun getAllPlaces(): ResultWrapper<List<Place>, LegacyErrorMessage>

	suspend fun clearPlaces(): ResultWrapper<Unit, LegacyErrorMessage>

	suspend fun clearPlacesInFolder(folderId: Int): ResultWrapper<Unit, LegacyErrorMessage>

	suspend fun insertPlaceInFolder(folderId: Int, place: Place): ResultWrapper<Unit, LegacyErrorMessage>

	/**
	 * Unlike insertPlaceInFolder, this takes a nullable list, and how null is handled is left to
	 * each implementation.
	 */
	suspend fun insertPlacesInFolder(folderId: Int, places: List<Place>?): ResultWrapper<Unit, LegacyErrorMessage>

	suspend fun getPlacesOfFolder(folderId: Int): ResultWrapper<List<Place>, LegacyErrorMessage>

	suspend fun removePlaceFromFolder(folderId: Int, placeId: String): ResultWrapper<Unit, LegacyErrorMessage>

	suspend fun clearPLacesNotInFolders(): ResultWrapper<Unit, LegacyErrorMessage>

	suspend fun clearAllPlacesSavedInFolders(): ResultWrapper<Unit, LegacyErrorMessage>

	suspend fun getPlacesOfUser(userId: String): ResultWrapper<List<Place>, LegacyErrorMessage>

	/**
	 * The bounds are separate min and max Doubles for latitude and longitude. Every filter after
	 * them is nullable, and activities and services are lists rather than joined strings.
	 */
	suspend fun getPlacesByBoundingBox(
		minLat: Double,
		maxLat: Double,
		minLng: Double,
		maxLng: Double,
		type: PlaceType?,
		averageRating: Double?,
		activities: List<String>?,
		services: List<String>?,
		heightLimit: Double?,
	): ResultWrapper<List<Place>, LegacyErrorMessage>
}
