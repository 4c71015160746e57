/*
 * Keeps favorite folders in step between a remote API and local DAOs, and queues edits to which
 * places a folder holds as a diff list under the "favorite_folder_diff" datastore key. Adding or
 * removing a place first updates that diff list, then changes the local place DAO, then calls
 * synchronize. synchronize encodes the queued diffs as a map, sends them to the API, and writes
 * any returned folder list into the folder DAO. The diff key is deleted after any response that is
 * not a NetworkError, so queued edits outlast only connectivity failures. Folder create, rename
 * and delete calls go straight to the API and copy the returned list locally.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import com.lorvalin.p4nsharedlayers.common.NetworkStateProvider
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.getOrNull
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.getData
import com.lorvalin.p4nsharedlayers.data.datasources.local.putData
import com.lorvalin.p4nsharedlayers.data.datasources.local.dao.PlaceDao
import com.lorvalin.p4nsharedlayers.data.datasources.local.dao.PlaceFolderDao
import com.lorvalin.p4nsharedlayers.data.datasources.remote.DomainDatasource
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff
import com.lorvalin.p4nsharedlayers.domain.composition.toFolderDataMap
import com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder
import com.lorvalin.p4nsharedlayers.domain.entities.Place
import com.lorvalin.p4nsharedlayers.domain.repositories.FavoriteFolderRepository

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Koin is used only to look up NetworkStateProvider; the other collaborators are passed in through
 * the constructor.
 */
class FavoriteFolders(
    private val api: DomainDatasource,
    val local: PlaceFolderDao,
    val placeLocalDao: PlaceDao,
    private val datastore: Datastore,
) : KoinComponent, FavoriteFolderRepository {
    // Resolved on every access so the current network state is read each time
    private val networkAvailable: Boolean
        get() = get<NetworkStateProvider>().isNetworkAvailable()

    /**
     * Behaves like synchronize, except that the diffs are read before the network check, so an
     * offline call reads them and then leaves them queued.
     */
    override suspend fun get(): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        println("FavoriteFolders inside get()")
        val key = "favorite_folder_diff"
        val diffs = datastore.getData<List<FavoriteFolderDiff>>(key).first().getOrNull()

        println("FavoriteFolders get() diff: $diffs")
        if (!networkAvailable) {
            val localFolders = local.getPlaceFolders()
            println("FavoriteFolders get() network not available, returning local folders : ${localFolders.getOrNull()}")
            return localFolders
        }

        println("FavoriteFolders get() network available, synchronizing folders")
        val folderDiff =
            Json.encodeToString((diffs ?: listOf()).toFolderDataMap())
        val result = api.synchronizeFavoriteFolders(folderDiff)
        // Server-side failures also clear the queue; only a NetworkError keeps the diffs for a
        // later attempt.
        if (result !is ResultWrapper.Failure.NetworkError) datastore.deleteKey(key)
        // A success that carries a null list leaves the local folders untouched, and failures are
        // returned to the caller unchanged.
        result.ifSuccess { favFolders ->
            if (favFolders != null) {
                local.insertPlaceFolders(favFolders)
            }
        }

        return result
    }

    /**
     * There is no network check here, so an offline call returns whatever failure the API gives
     * and leaves the local data unchanged.
     */
    override suspend fun add(name: String, icon: String): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        val result = api.createFavoriteFolder(name = name, icon = icon)
        result.ifSuccess { folders ->
            if (folders != null) {
                local.insertPlaceFolders(folders)
            }
        }
        return result
    }

    override suspend fun delete(name: String, icon: String, folderId: String): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        val result = api.deleteFavoriteFolder(name, icon, id = folderId)
        result.ifSuccess { folders ->
            if (folders != null) {
                local.insertPlaceFolders(folders)
            }
        }
        return result
    }

    override suspend fun update(name: String, icon: String, folderId: String): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        val result = api.updateFavoriteFolder(name, icon, id = folderId)

        result.ifSuccess { folders ->
            if (folders != null) {
                local.insertPlaceFolders(folders)
            }
        }
        return result
    }

    override suspend fun synchronize(): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        if (!networkAvailable) {
            return local.getPlaceFolders()
        }
        val diffKey = "favorite_folder_diff"
        // A missing or unreadable diff entry becomes an empty list, so the API still gets an
        // encoded empty map.
        val diffs = datastore.getData<List<FavoriteFolderDiff>>(diffKey).first().getOrNull() ?: listOf()
        val folderDiff = Json.encodeToString(diffs.toFolderDataMap()) // a Map
        val result = api.synchronizeFavoriteFolders(folderDiff)
        if (result !is ResultWrapper.Failure.NetworkError) datastore.deleteKey(diffKey)
        result.ifSuccess { favFolders ->
            if (favFolders != null) {
                local.insertPlaceFolders(favFolders)
            }
        }

        return result
    }

    /**
     * The diff is stored before the local change and the sync, so a NetworkError during sync
     * leaves the addition queued. toInt throws NumberFormatException for a non-numeric id after
     * the diff has already been written.
     */
    override suspend fun addPlaceToFolder(place: Place, folderId: String): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        addPlaceToFolderDiffsLocal(placeId = place.id, folderId = folderId)
        val folderIdInt = folderId.toInt()
        placeLocalDao.insertPlacesInFolder(folderIdInt, listOf(place))
        return synchronize() // No need to assign to local, because synchronize already does it
    }

    /**
     * Merges a pending addition into the entry for its folder. For example, with [{folderId "3",
     * placeIdToAdd ["a"]}], adding "b" to "3" gives ["a","b"], while adding "b" to "7" appends a
     * new entry for "7". Duplicates are kept, so adding "a" again gives ["a","a"].
     */
    private suspend fun addPlaceToFolderDiffsLocal(
        placeId: String,
        folderId: String,
    ) {
        val key = "favorite_folder_diff"
        val result = datastore.getData<List<FavoriteFolderDiff>>(key).first()
        // If the read succeeds with a null list, neither branch below writes anything.
        result.ifSuccess { diffs ->
            if (diffs != null) {
                if (diffs.any { it.folderId == folderId }) {
                    val newListOfDiffs = diffs.map {
                        if (it.folderId == folderId) {
                            val newPlaceIdToAdd = it.placeIdToAdd.toMutableList()
                            newPlaceIdToAdd.add(placeId)
                            it.copy(placeIdToAdd = newPlaceIdToAdd)
                        } else {
                            it
                        }
                    }
                    datastore.putData(key, newListOfDiffs)
                } else {
                    val newDiff = FavoriteFolderDiff(
                        folderId = folderId,
                        placeIdToAdd = mutableListOf(placeId)
                    )
                    val newListOfDiffs = diffs.toMutableList()
                    newListOfDiffs.add(newDiff)

                    datastore.putData(key, newListOfDiffs)
                }
            }
        }
        // A failed read replaces the whole stored list with a single new entry, so any earlier
        // diffs that could not be read are overwritten.
        if (result is ResultWrapper.Failure) {
            val newListOfDiffs = mutableListOf(
                FavoriteFolderDiff(
                    folderId = folderId,
                    placeIdToAdd = mutableListOf(placeId)
                )
            )
            datastore.putData(key, newListOfDiffs)
        }
    }

    /**
     * Follows the same order as addPlaceToFolder, with the same queue-first behavior and the same
     * toInt precondition on folderId.
     */
    override suspend fun removePlaceFromFolder(place: Place, folderId: String): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        removePlaceFromFolderDiffsLocal(placeId = place.id, folderId = folderId)

        val folderIdInt = folderId.toInt()
        placeLocalDao.removePlaceFromFolder(folderId = folderIdInt, placeId = place.id)
        return synchronize()
    }

    /**
     * Mirrors addPlaceToFolderDiffsLocal but appends to placeIdToRemove. An id already in
     * placeIdToAdd for the same folder stays there, so one entry can list a place in both lists.
     */
    private suspend fun removePlaceFromFolderDiffsLocal(
        placeId: String,
        folderId: String,
    ) {
        val key = "favorite_folder_diff"
        val result = datastore.getData<List<FavoriteFolderDiff>>(key).first()
        result.ifSuccess { diffs ->
            if (diffs != null) {
                if (diffs.any { it.folderId == folderId }) {
                    val newListOfDiffs = diffs.map {
                        if (it.folderId == folderId) {
                            val newPlaceIdToRemove = it.placeIdToRemove.toMutableList()
                            newPlaceIdToRemove.add(placeId)

                            it.copy(placeIdToRemove = newPlaceIdToRemove)
                        } else {
                            it
                        }
                    }
                    datastore.putData(key, newListOfDiffs)
                } else {
                    val newDiff = FavoriteFolderDiff(
                        folderId = folderId,
                        placeIdToRemove = mutableListOf(placeId)
                    )
                    val newListOfDiffs = diffs.toMutableList()
                    newListOfDiffs.add(newDiff)

                    datastore.putData(key, newListOfDiffs)
                }
            }
        }
        if (result is ResultWrapper.Failure) {
            val newListOfDiffs = mutableListOf(
                FavoriteFolderDiff(
                    folderId = folderId,
                    placeIdToAdd = mutableListOf(),
                    placeIdToRemove = mutableListOf(placeId)
                )
            )
            datastore.putData(key, newListOfDiffs)
        }
    }


    /**
     * Clears only the queued diff list, not the folder or place DAOs. The async block is awaited
     * at once, so the call returns the result of deleteKey.
     */
    override suspend fun clearFavoriteFolders(): ResultWrapper<Unit, LegacyErrorMessage> = coroutineScope {
        val deferred = async {
            return@async datastore.deleteKey("favorite_folder_diff")
        }
        return@coroutineScope deferred.await()
    }

    /**
     * Offline, the caller's JSON string is stored as is under the diff key, replacing any queued
     * list, and local folders are returned. Online, unlike synchronize, the folders returned by
     * the API are not written to the local DAO.
     */
    override suspend fun sync(jsonDiff: String): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> {
        if (!networkAvailable) {
            datastore.putData("favorite_folder_diff", jsonDiff)
            return local.getPlaceFolders()
        }
        val result = api.synchronizeFavoriteFolders(jsonDiff)
        if (result !is ResultWrapper.Failure.NetworkError) datastore.deleteKey("favorite_folder_diff")
        return result
    }
}
