package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.AppDatabase
import com.lorvalin.p4nsharedlayers.data.FromDatabaseToFavoriteFolderEntity
import datasource.PlaceFolderDao
import app.model.FavoriteFolder

class PlaceFolderLocalDataSourceImpl(private val database: AppDatabase) : PlaceFolderDao {

    override suspend fun clearPlaceFolders() = DatabaseProvider.queryToResultWrapper(database) {
        placeFolderQueries.clearPlaceFolders()
    }

    override suspend fun countPlaceFolders(): ResultWrapper<Int> = DatabaseProvider.queryToResultWrapper(database) {
        placeFolderQueries.countPlaceFolders()
            .executeAsOne().toInt()
    }

    override suspend fun deletePlaceFolder(placeFolder: FavoriteFolder) = DatabaseProvider.queryToResultWrapper(database) {
        placeFolderQueries.deletePlaceFolder(
            id = placeFolder.id.toLong()
        )

        // return the remaining folders
        placeFolderQueries.getPlaceFolders()
            .executeAsList()
            .map { it.FromDatabaseToFavoriteFolderEntity() }
    }

    override suspend fun getPlaceFolders() = DatabaseProvider.queryToResultWrapper(database) {
        placeFolderQueries.getPlaceFolders()
            .executeAsList()
            .map { it.FromDatabaseToFavoriteFolderEntity() }
    }

    override suspend fun insertPlaceFolder(placeFolder: FavoriteFolder) = DatabaseProvider.queryToResultWrapper(database) {
        placeFolderQueries.insertPlaceFolder(
            id = placeFolder.id.toLong(),
            name = placeFolder.name,
            icon = placeFolder.icon,
            placesCountLimit = placeFolder.placeCountLimit,
            placesId = placeFolder.placeIds.joinToString(",")
        )

        // return all stored folders
        placeFolderQueries.getPlaceFolders()
            .executeAsList()
            .map { it.FromDatabaseToFavoriteFolderEntity() }
    }

    override suspend fun insertPlaceFolders(placeFolders: List<FavoriteFolder>) = DatabaseProvider.queryToResultWrapper(database) {
        placeFolders.forEach {
            insertPlaceFolder(
                placeFolder = it
            )
        }
        // return all stored folders
        placeFolderQueries.getPlaceFolders()
            .executeAsList()
            .map { it.FromDatabaseToFavoriteFolderEntity() }
    }

    override suspend fun updatePlaceFolder(name : String, icon : String, folderId: String) = DatabaseProvider.queryToResultWrapper(database) {
        placeFolderQueries.updatePlaceFolder(
            name = name,
            icon = icon,
            placesCountLimit = 200L,
            id = folderId.toLong()
        )

        // return all stored folders
        placeFolderQueries.getPlaceFolders()
            .executeAsList()
            .map { it.FromDatabaseToFavoriteFolderEntity() }
    }
}
