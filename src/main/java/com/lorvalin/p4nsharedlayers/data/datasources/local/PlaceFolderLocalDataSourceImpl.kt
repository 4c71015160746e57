/*
 * Stores favorite place folders in the local database through the generated placeFolderQueries,
 * running each operation inside DatabaseProvider.queryToResultWrapper so its value comes back as a
 * wrapped result. Every write (delete, insert, update) re-reads the whole table and maps the rows
 * with FromDatabaseToFavoriteFolderEntity, so callers receive the current full folder list rather
 * than the changed row alone.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.AppDatabase
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.FromDatabaseToFavoriteFolderEntity
import dao.PlaceFolderDao
import app.model.FavoriteFolder

class PlaceFolderLocalDataSourceImpl(private val database: AppDatabase) : PlaceFolderDao {

    override suspend fun clearPlaceFolders() = DatabaseProvider.queryToResultWrapper(database) {
        it.placeFolderQueries.clearPlaceFolders()
    }

    /**
     * The query's Long count is narrowed to Int before wrapping.
     */
    override suspend fun countPlaceFolders(): ApiResult<Int> = DatabaseProvider.queryToResultWrapper(database) {
        it.placeFolderQueries.countPlaceFolders()
            .executeAsOne().toInt()
    }

    /**
     * Returns the folders that remain after the deletion, not the deleted one.
     */
    override suspend fun deletePlaceFolder(placeFolder: FavoriteFolder) = DatabaseProvider.queryToResultWrapper(database) {
        it.placeFolderQueries.deletePlaceFolder(
            id = placeFolder.id.toLong()
        )

        // return the remaining folders
        it.placeFolderQueries.getPlaceFolders()
            .executeAsList()
            .map { it.FromDatabaseToFavoriteFolderEntity() }
    }

    override suspend fun getPlaceFolders() = DatabaseProvider.queryToResultWrapper(database) {
        it.placeFolderQueries.getPlaceFolders()
            .executeAsList()
            .map { it.FromDatabaseToFavoriteFolderEntity() }
    }

    /**
     * Place ids are stored as one comma-joined column, so placeIds ["3", "7"] is written as "3,7".
     */
    override suspend fun insertPlaceFolder(placeFolder: FavoriteFolder) = DatabaseProvider.queryToResultWrapper(database) {
        it.placeFolderQueries.insertPlaceFolder(
            id = placeFolder.id.toLong(),
            name = placeFolder.name,
            icon = placeFolder.icon,
            place_count_limit = placeFolder.placeCountLimit.toLong(),
            place_ids = placeFolder.placeIds.joinToString(",")
        )

        // return all stored folders
        it.placeFolderQueries.getPlaceFolders()
            .executeAsList()
            .map { it.FromDatabaseToFavoriteFolderEntity() }
    }

    override suspend fun insertPlaceFolders(placeFolders: List<FavoriteFolder>) = DatabaseProvider.queryToResultWrapper(database) {
        // Inside forEach, `it` is each folder, while after the loop `it` is again the database
        // handle. Each nested insertPlaceFolder call also re-reads the table, and its returned
        // list is not used here.
        placeFolders.forEach {
            insertPlaceFolder(
                placeFolder = it
            )
        }
        // return all stored folders
        it.placeFolderQueries.getPlaceFolders()
            .executeAsList()
            .map { it.FromDatabaseToFavoriteFolderEntity() }
    }

    /**
     * The limit is set to 200 on every update, whatever the folder held before. folderId must
     * parse as a number for toLong.
     */
    override suspend fun updatePlaceFolder(name : String, icon : String, folderId: String) = DatabaseProvider.queryToResultWrapper(database) {
        it.placeFolderQueries.updatePlaceFolder(
            name = name,
            icon = icon,
            place_count_limit = 200L,
            id = folderId.toLong()
        )

        // return all stored folders
        it.placeFolderQueries.getPlaceFolders()
            .executeAsList()
            .map { it.FromDatabaseToFavoriteFolderEntity() }
    }
}
