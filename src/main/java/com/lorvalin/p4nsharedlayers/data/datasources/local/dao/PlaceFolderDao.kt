/*
 * Declares local storage operations for favorite folders. Every write except clearPlaceFolders
 * returns a List<FavoriteFolder> rather than Unit, so a caller receives a folder list from the
 * same call that changed it.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dao

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder

interface PlaceFolderDao {
	suspend fun countPlaceFolders(): ResultWrapper<Int, LegacyErrorMessage>

	suspend fun clearPlaceFolders(): ResultWrapper<Unit, LegacyErrorMessage>

	suspend fun insertPlaceFolder(placeFolder: FavoriteFolder): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>

	suspend fun insertPlaceFolders(placeFolders: List<FavoriteFolder>): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>

	suspend fun getPlaceFolders(): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>

	suspend fun deletePlaceFolder(placeFolder: FavoriteFolder): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>

	/**
	 * Takes folderId as a String, in the same name, icon, folderId order as
	 * DomainDatasource.updateFavoriteFolder, whereas PlaceDao keys folders by Int.
	 */
	suspend fun updatePlaceFolder(name: String, icon: String, folderId: String): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>
}
