/*
 * Implements the place DAO on top of the shared Database by running every operation through
 * queryToResultWrapper, which hands back a ResultWrapper carrying either the value or a
 * LegacyErrorMessage. Inline blocks call the generated query objects (placeQueries,
 * placeFolderQueries, folderHasPlaceQueries) directly, while several methods instead pass a
 * prebuilt closure object that carries their arguments and, for inserts, this DAO. Folder
 * membership lives in a separate link table, so folder operations touch both places and links.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.Database
import com.lorvalin.p4nsharedlayers.data.toEntity
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.datasources.local.dao.PlaceDao
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.domain.entities.Place
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType

class PlaceDaoDelight(internal val database: Database) : PlaceDao {
    override suspend fun clearAllPlacesSavedInFolders(): ResultWrapper<Unit, LegacyErrorMessage> = queryToResultWrapper(database) {
        // Folders are read first, then each one's places are cleared through clearPlacesInFolder
        // and its links removed; the ResultWrapper returned by that nested call is not inspected
        // here.
        val folders = placeFolderQueries.getPlaceFolders().executeAsList()
        folders.forEach { folder ->
            clearPlacesInFolder(folder.id.toInt())
            folderHasPlaceQueries.unLinkAllPlacesOfFolder(folder.id)
        }
    }

    override suspend fun clearPLacesNotInFolders(): ResultWrapper<Unit, LegacyErrorMessage> = queryToResultWrapper(database) {
        placeQueries.deletePlacesNotInList()
    }

    override suspend fun clearPlaces(): ResultWrapper<Unit, LegacyErrorMessage> = queryToResultWrapper(database) {
        placeQueries.clearPlaces()
    }

    override suspend fun clearPlacesInFolder(folderId: Int): ResultWrapper<Unit, LegacyErrorMessage> = queryToResultWrapper(database) {
        // Places are deleted before the folder's links are dropped.
        placeQueries.clearPlacesOfFolder(folderId.toLong())
        folderHasPlaceQueries.unLinkAllPlacesOfFolder(folderId.toLong())
    }

    override suspend fun countPlaces(): ResultWrapper<Int, LegacyErrorMessage> = queryToResultWrapper(database) {
        // The count comes back as a Long and is narrowed to Int.
        placeQueries.countPlaces().executeAsOne().toInt()
    }

    override suspend fun getAllPlaces(): ResultWrapper<List<Place>, LegacyErrorMessage> = queryToResultWrapper(database) {
        placeQueries.getAllPlaces().executeAsList()
                .map { it.toEntity() }
    }

    override suspend fun getPlace(placeId: String): ResultWrapper<Place, LegacyErrorMessage> = queryToResultWrapper(database,
            PlaceDaoDelightGetPlaceClosure2(placeId))

    /**
     * The closure receives the filters in a different order from this signature, with activities
     * and services before averageRating, so both orders must be kept in step when either changes.
     */
    override suspend fun getPlacesByBoundingBox(
            minLat: Double,
            maxLat: Double,
            minLng: Double,
            maxLng: Double,
            type: PlaceType?,
            averageRating: Double?,
            activities: List<String>?,
            services: List<String>?,
            heightLimit: Double?
    ): ResultWrapper<List<Place>, LegacyErrorMessage> = queryToResultWrapper(database,
            PlaceDaoDelightGetPlacesByBoundingBoxClosure2(minLat, maxLat, minLng, maxLng, type,
                    activities, services, averageRating, heightLimit))

    override suspend fun getPlacesOfFolder(folderId: Int): ResultWrapper<List<Place>, LegacyErrorMessage> = queryToResultWrapper(database,
            PlaceDaoDelightGetPlacesOfFolderClosure2(folderId))

    override suspend fun getPlacesOfUser(userId: String): ResultWrapper<List<Place>, LegacyErrorMessage> = queryToResultWrapper(database,
            PlaceDaoDelightGetPlacesOfUserClosure2(userId))

    override suspend fun insertPlace(place: Place): ResultWrapper<Unit, LegacyErrorMessage> = queryToResultWrapper(database,
            PlaceDaoDelightInsertPlaceClosure2(this, place))

    override suspend fun insertPlaceInFolder(folderId: Int, place: Place): ResultWrapper<Unit, LegacyErrorMessage> = queryToResultWrapper(database, {
        // The place row is inserted before the link is written, and place.id is converted to Long,
        // so an id that cannot be converted makes toLong throw inside the wrapped block.
        insertPlace(place)
        folderHasPlaceQueries.linkPlaceToFolder(folderId.toLong(), place.id.toLong())
    })

    override suspend fun insertPlaces(places: List<Place>): ResultWrapper<Unit, LegacyErrorMessage> = queryToResultWrapper(database,
            PlaceDaoDelightInsertPlacesClosure2(places, this))

    override suspend fun insertPlacesInFolder(folderId: Int, places: List<Place>?): ResultWrapper<Unit, LegacyErrorMessage> = queryToResultWrapper(database, {
        // Only insert when the target folder exists
        val existingFolders = database.placeFolderQueries.getPlaceFolders().executeAsList()
        // Ids are compared as Long; for example, folderId 3 against stored ids 1 and 2 finds no
        // match and returns without inserting anything.
        if (existingFolders.none { it.id == folderId.toLong() }) {
            return@queryToResultWrapper
        }
        // A null list takes the early return and an empty list inserts nothing; otherwise each
        // place goes through insertPlaceInFolder one at a time.
        places?.forEach { place ->
            insertPlaceInFolder(folderId, place)
        } ?: return@queryToResultWrapper
    })

    override suspend fun removePlaceFromFolder(folderId: Int, placeId: String): ResultWrapper<Unit, LegacyErrorMessage> = queryToResultWrapper(database,
            PlaceDaoDelightRemovePlaceFromFolderClosure2(folderId, placeId))

}
