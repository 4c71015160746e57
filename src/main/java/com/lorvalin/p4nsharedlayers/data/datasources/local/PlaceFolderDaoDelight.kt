/*
 * Stores favourite place folders in a local SQL database through placeFolderQueries, and runs
 * every call inside queryToResultWrapper so callers get a ResultWrapper with LegacyErrorMessage as
 * its error type. Each delete, insert and update is followed in the same block by a full read of
 * the folder table, so the returned list shows the table after the change. Rows are turned back
 * into FavoriteFolder values through toEntity.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.Database
import com.lorvalin.p4nsharedlayers.data.toEntity
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.datasources.local.dao.PlaceFolderDao
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder

internal class PlaceFolderDaoDelight(
    private val database: Database
) : PlaceFolderDao {
    override suspend fun clearPlaceFolders(): ResultWrapper<Unit, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            placeFolderQueries.clearPlaceFolders()
        }
    }

    override suspend fun countPlaceFolders(): ResultWrapper<Int, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            // The query returns the count as a Long, which is narrowed to Int to match the result
            // type.
            placeFolderQueries.countPlaceFolders().executeAsOne().toInt()
        }
    }

    override suspend fun deletePlaceFolder(
        placeFolder: FavoriteFolder
    ): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            placeFolderQueries.deletePlaceFolder(placeFolder.id.toLong())
            placeFolderQueries.getPlaceFolders().executeAsList()
                .map { it.toEntity() }
        }
    }

    override suspend fun getPlaceFolders(): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            placeFolderQueries.getPlaceFolders().executeAsList()
                .map { it.toEntity() }
        }
    }

    override suspend fun insertPlaceFolder(
        placeFolder: FavoriteFolder
    ): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            placeFolderQueries.insertPlaceFolder(
                placeFolder.id.toLong(),
                placeFolder.name,
                placeFolder.icon,
                placeFolder.placeCountLimit.toLong(),
                placeFolder.placeIds.joinToString(",")
            )
            placeFolderQueries.getPlaceFolders().executeAsList()
                .map { it.toEntity() }
        }
    }

    /**
     * Each folder goes through insertPlaceFolder, which runs its own wrapped query and reads the
     * whole table again, so inserting n folders performs n + 1 full reads.
     */
    override suspend fun insertPlaceFolders(
        placeFolders: List<FavoriteFolder>
    ): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            // Results of the individual inserts are ignored; the final list is read afterwards
            placeFolders.forEach { folder ->
                insertPlaceFolder(folder)
            }
            placeFolderQueries.getPlaceFolders().executeAsList()
                .map { it.toEntity() }
        }
    }

    override suspend fun updatePlaceFolder(
        name: String,
        icon: String,
        folderId: String
    ): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            // The third argument is always 200 rather than a value from the caller, and folderId
            // must parse as a number for toLong to succeed.
            placeFolderQueries.updatePlaceFolder(name, icon, 200L, folderId.toLong())
            placeFolderQueries.getPlaceFolders().executeAsList()
                .map { it.toEntity() }
        }
    }
}
