/*
 * Implements the place DAO on top of an AppDatabase. Every method runs inside
 * DatabaseProvider.queryToResultWrapper, either as an inline block that receives the database or
 * as a named action object such as BboxPlacesFetch or InsertPlaceAction. Reads turn database rows
 * into Place objects with FromDatabaseToPlaceEntity. Several methods call other methods of this
 * class from inside their own wrapped block, so one call can nest further wrapped calls.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import dao.PlaceDao
import app.model.Place
import com.lorvalin.p4nsharedlayers.AppDatabase
import com.lorvalin.p4nsharedlayers.data.FromDatabaseToPlaceEntity
import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig

class PlaceLocalDataSourceImpl(internal val database: AppDatabase) : PlaceDao {

    override suspend fun clearAllPlacesSavedInFolders() =
        DatabaseProvider.queryToResultWrapper(database = database) {
            // Reads all folders first, then clears each one in turn. Clearing a folder deletes its
            // places and removes its links.
            val folders = it.placeFolderQueries.getPlaceFolders().executeAsList()
            for (folder in folders) {
                // The folder id is narrowed from Long to Int here and widened back inside
                // clearPlacesInFolder. That call runs its own wrapped block.
                clearPlacesInFolder(folder.id.toInt())
                it.folderHasPlaceQueries.unLinkAllPlacesOfFolder(folder_id = folder.id)
            }
        }

    override suspend fun clearPLacesNotInFolders() =
        DatabaseProvider.queryToResultWrapper(database) { it.placeQueries.deletePlacesNotInList() }

    override suspend fun clearPlaces() =
        DatabaseProvider.queryToResultWrapper(database) { it.placeQueries.clearPlaces() }

    override suspend fun clearPlacesInFolder(folderId: Int) =
        DatabaseProvider.queryToResultWrapper(database = database) { db ->
            db.placeQueries.clearPlacesOfFolder(folderId.toLong())
            db.folderHasPlaceQueries.unLinkAllPlacesOfFolder(folder_id = folderId.toLong())
        }

    override suspend fun countPlaces() = DatabaseProvider.queryToResultWrapper(database) {
        // The Long count is narrowed with toInt, so a count above Int.MAX_VALUE would not keep its
        // value.
        return@queryToResultWrapper it.placeQueries.countPlaces()
            .executeAsOne().toInt()
    }

    override suspend fun getAllPlaces() =
        DatabaseProvider.queryToResultWrapper(database) { db ->
            return@queryToResultWrapper db.placeQueries.getAllPlaces()
                .executeAsList()
                .map { it.FromDatabaseToPlaceEntity() }
        }


    override suspend fun getPlace(placeId: String) =
        DatabaseProvider.queryToResultWrapper(database) { db ->
            return@queryToResultWrapper db.placeQueries.getPlace(placeId.toLong())
                .executeAsOne()
                .FromDatabaseToPlaceEntity()
        }


    /**
     * The four coordinates and the filter are passed as one action object instead of an inline
     * block.
     */
    override suspend fun getPlacesByBoundingBox(
        minLat: Double,
        minLng: Double,
        maxLat: Double,
        maxLng: Double,
        filterConfig: FilterConfig
    ) = DatabaseProvider.queryToResultWrapper(
        database = database,
        action = BboxPlacesFetch(
            minLat = minLat,
            minLng = minLng,
            maxLat = maxLat,
            maxLng = maxLng,
            filterConfig = filterConfig
        )
    )

    override suspend fun getPlacesOfFolder(folderId: Int) =
        DatabaseProvider.queryToResultWrapper(
            database = database,
            action = FolderPlacesFetch(folderId = folderId)
        )

    override suspend fun getPlacesOfUser(userId: String) =
        DatabaseProvider.queryToResultWrapper(database, UserPlacesFetch(userId))


    override suspend fun insertPlace(place: Place) =
        DatabaseProvider.queryToResultWrapper(
            database,
            InsertPlaceAction(
                dataSource = this,
                place = place
            )
        )

    override suspend fun insertPlaceInFolder(
        folderId: Int,
        place: Place
    ) = DatabaseProvider.queryToResultWrapper(database = database) { db ->
            insertPlace(place = place)
            // The link uses the place's own id, so folderId 3 and place id "42" give the link (3,
            // 42). The result of the insertPlace call above is not checked before linking.
            db.folderHasPlaceQueries.linkPlaceToFolder(folder_id = folderId.toLong(), place_id = place.id.toLong())
        }

    override suspend fun insertPlaces(places: List<Place>) =
        DatabaseProvider.queryToResultWrapper(
            database = database,
            action = InsertPlacesAction(places = places, dataSource = this)
        )

    override suspend fun insertPlacesInFolder(folderId: Int, places: List<Place>?) =
        DatabaseProvider.queryToResultWrapper(database = database) {
            // Places are only linked when the folder already exists
            val folders = database.placeFolderQueries.getPlaceFolders().executeAsList()
            // If folderId 5 matches no existing folder, nothing is inserted or linked, and the
            // call still goes through the wrapper.
            if(folders.any { folder -> folder.id == folderId.toLong() }) {
                // A null or empty list does nothing. Otherwise each place goes through
                // insertPlaceInFolder, which inserts the place and links it.
                places?.forEach{ place ->
                    insertPlaceInFolder(folderId, place)
                }
            }
        }

    override suspend fun removePlaceFromFolder(folderId: Int, placeId: String) =
        DatabaseProvider.queryToResultWrapper(database = database, action = UnlinkPlaceFromFolderAction(folderId = folderId, placeId = placeId))


    override suspend fun unlinkAllPlacesInFolder(folderId: Int) =
        DatabaseProvider.queryToResultWrapper(database, UnlinkAllPlacesOfFolderAction(folderId = folderId))

}
