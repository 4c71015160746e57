/*
 * Keeps favorite folders in step between the remote API, the local folder and place DAOs, and a
 * list of pending diffs stored in the datastore under "favorite_folder_diff". Adding or removing a
 * place first records the change in that diff list, then updates the place DAO and the folder's
 * placeIds, then calls synchronize. synchronize and get read the current diffs, encode them
 * through toFolderDataMap and post them. After any result other than a network error the diff key
 * is deleted, and a successful non-null result is written to the folder DAO. When no network is
 * detected, they return the locally stored folders and leave the diffs in place.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.andThen
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff
import dao.PlaceDao
import dao.PlaceFolderDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.remote.PlacesApi
import com.lorvalin.p4nsharedlayers.data.getOrNull
import com.lorvalin.p4nsharedlayers.domain.repositories.FavoriteFolderRepository
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.NetworkAvailabilityChecker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import com.lorvalin.p4nsharedlayers.domain.composition.toFolderDataMap
import app.model.FavoriteFolder
import app.model.Place
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import com.lorvalin.p4nsharedlayers.common.NetworkStateProvider

/**
 * Repository for favorite folders: the API holds the authoritative state, the DAOs hold the
 * offline copy, and the datastore queues membership edits made between syncs.
 */
class FavoriteFolderRepositoryImpl(
    private val api: PlacesApi,
    internal val local: PlaceFolderDao,
    internal val placeLocalDao: PlaceDao,
    private val datastore: Datastore
) : KoinComponent, FavoriteFolderRepository {

    // Maps each stored preferences snapshot to the folder diffs saved under [key]
    class KeyedDiffFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
    ) : Flow<Any> {
        /**
         * Each collection wraps the downstream collector, so every preferences snapshot from
         * upstream becomes one ApiResult emission.
         */
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(KeyedDiffCollector(collector, key))
    }

    /**
     * Turns one preferences snapshot into an ApiResult holding the decoded diff list, or a Failure
     * when the key holds nothing usable.
     */
    class KeyedDiffCollector(
        private val collector: FlowCollector<Any>,
        private val key: String
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key becomes "", which then goes to the no-data branch below.
            val json = value[stringPreferencesKey(key)] ?: ""
            var cleanedPayload = json.trim()
            Log.d("DATASTORE", "Accessing key: $key with data: $cleanedPayload")

            val result = when {
                // Blank, "[]" and "{}" all count as no data, so an empty stored list yields a
                // Failure rather than Success(emptyList()).
                cleanedPayload.isBlank() || cleanedPayload == "[]" || cleanedPayload == "{}" -> {
                    Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                    ApiResult.Failure.UnknownError("No data found for key: $key")
                }
                else -> {
                    // A stored JSON string whose content is {} is rewritten to "[]", which decodes
                    // to an empty list, so that case yields Success(emptyList()).
                    if (cleanedPayload == "\"{}\"") {
                        Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                        // Reset to empty array
                        cleanedPayload = "[]"
                    }
                    // Json.decodeFromString throws on malformed JSON, and the exception propagates
                    // out of emit and ends the collection.
                    val decoded = Json.decodeFromString<List<FavoriteFolderDiff>>(cleanedPayload)
                    Log.d("DATASTORE", "successfully access key: $key data was found : $cleanedPayload")
                    ApiResult.Success(decoded)
                }
            }
            // Downstream is typed Any, so collectors must check for ApiResult themselves.
            collector.emit(result)
        }
    }

    // Maps each stored preferences snapshot to the folder diffs saved under [key]
    class DiffFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(DiffCollector(collector, key))
    }

    class DiffCollector(
        private val collector: FlowCollector<Any>,
        private val key: String
    ) : FlowCollector<Preferences> {
        /**
         * Applies the same empty checks, "{}" string reset and decoding as KeyedDiffCollector.
         */
        override suspend fun emit(value: Preferences) {
            val json = value[stringPreferencesKey(key)] ?: ""
            var cleanedPayload = json.trim()
            Log.d("DATASTORE", "Accessing key: $key with data: $cleanedPayload")

            val result = when {
                cleanedPayload.isBlank() || cleanedPayload == "[]" || cleanedPayload == "{}" -> {
                    Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                    ApiResult.Failure.UnknownError("No data found for key: $key")
                }
                else -> {
                    if (cleanedPayload == "\"{}\"") {
                        Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                        // Reset to empty array
                        cleanedPayload = "[]"
                    }
                    val decoded = Json.decodeFromString<List<FavoriteFolderDiff>>(cleanedPayload)
                    Log.d("DATASTORE", "successfully access key: $key data was found : $cleanedPayload")
                    ApiResult.Success(decoded)
                }
            }
            collector.emit(result)
        }
    }

    // Maps each stored preferences snapshot to the folder diffs saved under [key]
    class ListDiffFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(ListDiffCollector(collector, key))
    }

    class ListDiffCollector(
        private val collector: FlowCollector<Any>,
        private val key: String
    ) : FlowCollector<Preferences> {
        /**
         * Applies the same empty checks, "{}" string reset and decoding as KeyedDiffCollector.
         */
        override suspend fun emit(value: Preferences) {
            val json = value[stringPreferencesKey(key)] ?: ""
            var cleanedPayload = json.trim()
            Log.d("DATASTORE", "Accessing key: $key with data: $cleanedPayload")

            val result = when {
                cleanedPayload.isBlank() || cleanedPayload == "[]" || cleanedPayload == "{}" -> {
                    Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                    ApiResult.Failure.UnknownError("No data found for key: $key")
                }
                else -> {
                    if (cleanedPayload == "\"{}\"") {
                        Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                        // Reset to empty array
                        cleanedPayload = "[]"
                    }
                    val decoded = Json.decodeFromString<List<FavoriteFolderDiff>>(cleanedPayload)
                    Log.d("DATASTORE", "successfully access key: $key data was found : $cleanedPayload")
                    ApiResult.Success(decoded)
                }
            }
            collector.emit(result)
        }
    }

    // Clears the places saved in folders, then the folders themselves
    inner class ClearFoldersAsync {
        /**
         * The async block is awaited at once, so the caller suspends until both DAO calls finish
         * and receives the andThen result.
         */
        suspend operator fun invoke(scope: CoroutineScope) =
            scope.async {
                placeLocalDao.clearAllPlacesSavedInFolders().andThen {
                    local.clearPlaceFolders()
                }
            }.await()
    }


    // region add
    override suspend fun add(
        userId: String,
        placeFolderName: String
    ): ApiResult<List<FavoriteFolder>> {

        // The returned result is passed back unchanged. Only a Success with a non-null list is
        // written to the folder DAO, so on failure the local copy is left as it was.
        return api.createFavoriteFolder(userId, placeFolderName)
            .also { result ->
                if (result is ApiResult.Success && result.value != null) {
                    local.insertPlaceFolders(result.value)
                }
            }
    }

    /**
     * Writes through to the DAO in the same way as add: only a successful non-null folder list is
     * stored.
     */
    override suspend fun update(
        userId: String,
        placeFolderId: String,
        placeFolderName: String
    ): ApiResult<List<FavoriteFolder>> =
        api.updateFavoriteFolder(userId, placeFolderId, placeFolderName)
            .also { result ->
                if (result is ApiResult.Success && result.value != null) {
                    local.insertPlaceFolders(result.value)
                }
            }

    // region delete
    override suspend fun delete(
        userId: String,
        placeFolderId: String,
        placeFolderName: String
    ): ApiResult<List<FavoriteFolder>> =
        api.deleteFavoriteFolder(userId, placeFolderId, placeFolderName)
            .also { result ->
                if (result is ApiResult.Success && result.value != null) {
                    // The server's returned list is inserted here, and no local folder row is
                    // deleted by this method.
                    local.insertPlaceFolders(result.value)
                }
            }

    /**
     * The diff is saved before any local change, so the edit stays queued even if a later step
     * fails. folderId.toInt() throws for a non-numeric id after the diff has already been written.
     */
    override suspend fun addPlaceToFolder(place: Place,folderId: String): ApiResult<List<FavoriteFolder>> {

        addPlaceToFolderDiffsLocal(place.id, folderId)
        placeLocalDao.insertPlacesInFolder(folderId.toInt(), listOf(place))
        patchPlaceFolderPlaceIdsLocal(folderId = folderId, placeIdToAdd = place.id)
        return synchronize()
    }

    /**
     * This mirrors addPlaceToFolder in reverse. The removal is queued in the diff list first, then
     * removed from the place DAO and the folder's placeIds, then synchronized.
     */
    override suspend fun removePlaceFromFolder(place: Place,folderId: String): ApiResult<List<FavoriteFolder>> {

            removePlaceFromFolderDiffsLocal(place.id, folderId)
            placeLocalDao.removePlaceFromFolder(folderId.toInt(), place.id)
            patchPlaceFolderPlaceIdsLocal(folderId = folderId, placeIdToRemove = place.id)

        return synchronize()
    }
    // region synchronize
    override suspend fun synchronize(): ApiResult<List<FavoriteFolder>> {
        // When offline, the stored folders are returned and the pending diffs are kept for a later
        // call.
        if (networkAvailable.not()) {
            return local.getPlaceFolders()
        }
        // first() takes only the current snapshot, so this does not keep listening for later
        // changes.
        val diffApiResult =
            datastore.getData<List<FavoriteFolderDiff>>(
                "favorite_folder_diff",
                null
            ).first()

        // A Failure, such as a key with no data, is treated as having no diffs, and the request is
        // still sent, carrying an empty folder map.
        val diffs: List<FavoriteFolderDiff> =
            when (diffApiResult) {
                is ApiResult.Success -> diffApiResult.value ?: emptyList()
                is ApiResult.Failure -> emptyList()
            }

        val folderData = diffs.toFolderDataMap()

        val json: String = Json.encodeToString(folderData)
        return api.synchronizeFavoriteFolders(json)
            .also { result ->
                if (result !is ApiResult.Failure.NetworkError) datastore.deleteKey("favorite_folder_diff")
                if (result is ApiResult.Success && result.value != null) {
                    local.insertPlaceFolders(result.value)
                }
            }
    }

    /**
     * When offline, the raw payload replaces whatever diff list was stored. When online, the
     * payload is posted as-is and the result is not written to the folder DAO.
     */
    override suspend fun sync(payload: String): ApiResult<List<FavoriteFolder>> {
        if (networkAvailable.not()) {
            datastore.putData(
                "favorite_folder_diff",
                payload
            )
            return local.getPlaceFolders()
        }
        return api.synchronizeFavoriteFolders(payload).also { result ->
            if (result !is ApiResult.Failure.NetworkError) datastore.deleteKey("favorite_folder_diff")
        }
    }

    // region get
    override suspend fun get(): ApiResult<List<FavoriteFolder>> {
        // Same steps as synchronize, except that the diff snapshot is read before the network
        // check, so it is read even when the offline branch returns.
        val diffApiResult =
            datastore.getData<List<FavoriteFolderDiff>>(
                "favorite_folder_diff",
                null
            ).first()

        val diffs: List<FavoriteFolderDiff> =
            when (diffApiResult) {
                is ApiResult.Success -> diffApiResult.value ?: emptyList()
                is ApiResult.Failure -> emptyList()
            }
        if (networkAvailable.not()) {
            return local.getPlaceFolders()
        }

        val folderData = diffs.toFolderDataMap()

        val json: String = Json.encodeToString(folderData)

        return api.synchronizeFavoriteFolders(json).also { result ->
            if (result !is ApiResult.Failure.NetworkError) datastore.deleteKey("favorite_folder_diff")
            if (result is ApiResult.Success && result.value != null) {
                local.insertPlaceFolders(result.value)
            }
        }
    }
    /**
     * Pending diffs are discarded first. coroutineScope then waits for ClearFoldersAsync, whose
     * result becomes this method's return value.
     */
    override suspend fun clearFavoriteFolders() = run {
        datastore.deleteKey("favorite_folder_diff")

        coroutineScope { ClearFoldersAsync()(this) }
    }

    /**
     * Resolved on every access. It uses this component's Koin scope when there is one, otherwise
     * the root scope. The cast throws ClassCastException if the registered NetworkStateProvider is
     * not a NetworkAvailabilityChecker.
     */
    private val networkAvailable: Boolean
        get() {
            val scope = (this as? KoinScopeComponent)?.scope
                ?: getKoin().scopeRegistry.rootScope

            val checker: NetworkAvailabilityChecker =
                scope.get<NetworkStateProvider>() as NetworkAvailabilityChecker

            return MainActivity.isNetworkAvailable(checker.activity)
        }

    /**
     * Updates one folder's placeIds in the local DAO without calling the API. An unknown folderId,
     * or a failed read of the folders, makes this a no-op.
     */
    private suspend fun patchPlaceFolderPlaceIdsLocal(
        folderId: String,
        placeIdToAdd: String? = null,
        placeIdToRemove: String? = null
    ) {
        // All folders are read back to locate the one to patch, because the DAO here is only asked
        // for the full list.
        val folders = local.getPlaceFolders().getOrNull().orEmpty()
        val folder = folders.firstOrNull { it.id == folderId } ?: return

        val updatedPlaceIds = folder.placeIds.toMutableList()

        placeIdToAdd?.let {
            // Adding is idempotent: with placeIds [a, b], adding b leaves the list equal and the
            // early return skips the write.
            if (!updatedPlaceIds.contains(it)) updatedPlaceIds.add(it)
        }
        placeIdToRemove?.let {
            // MutableList.remove drops only the first match: with [a, b], removing a writes [b].
            updatedPlaceIds.remove(it)
        }

        // Avoid a useless write when nothing changed
        if (updatedPlaceIds == folder.placeIds) return

        // Save the updated folder
        local.insertPlaceFolder(folder.copy(placeIds = updatedPlaceIds))
    }

    /**
     * Appends placeId to the removal list of this folder's diff, creating the diff or the whole
     * list when needed.
     */
    private suspend fun removePlaceFromFolderDiffsLocal(
        placeId: String,
        folderId: String
    ) {
        val diffApiResult =
            datastore.getData<List<FavoriteFolderDiff>>(
                "favorite_folder_diff",
                null
            ).first()

        // A Success holding null returns without writing anything. A Failure leads to the else
        // branch, which overwrites the key with a single new diff.
        val list: List<FavoriteFolderDiff>? = when (diffApiResult) {
            is ApiResult.Success -> diffApiResult.value ?: return
            is ApiResult.Failure -> null
        }
        if (list != null) {
            val exists = list.any { it.folderId == folderId }

            if (exists) {
                // An existing diff gets placeId appended to placeIdToRemove without checking for
                // duplicates, and its placeIdToAdd is left as is. For example, {folder "3", remove
                // [p1]} becomes {folder "3", remove [p1, p2]}.
                list.map { diff ->
                    if (diff.folderId == folderId) {
                        val np = diff.placeIdToRemove.toMutableList()
                        np.add(placeId)
                        diff.copy(placeIdToRemove = np)
                    } else {
                        diff
                    }
                }
            } else {
                val diff = FavoriteFolderDiff(
                    folderId = folderId,
                    placeIdToRemove = mutableListOf(placeId)
                )
                // When no diff exists for the folder, one is appended. For example, [{folder "3"}]
                // plus folder "4" becomes two entries.
                list.toMutableList().apply { add(diff) }
            }.let {
                datastore.putData("favorite_folder_diff", it)
            }
        } else {
            datastore.putData(
                "favorite_folder_diff",
                mutableListOf(
                    FavoriteFolderDiff(
                        folderId = folderId,
                        mutableListOf(),
                        placeIdToRemove = mutableListOf(placeId)
                    )
                )
            )
        }
    }

    /**
     * Mirror of removePlaceFromFolderDiffsLocal that fills placeIdToAdd instead. Adding a place
     * does not take it out of an earlier placeIdToRemove entry.
     */
    private suspend fun addPlaceToFolderDiffsLocal(
        placeId: String,
        folderId: String
    ) {
        val diffApiResult =
            datastore.getData<List<FavoriteFolderDiff>>(
                "favorite_folder_diff",
                null
            ).first()

        // The same rule applies: a null Success value skips the write, and a Failure starts a new
        // one-entry list.
        val list: List<FavoriteFolderDiff>? = when (diffApiResult) {
            is ApiResult.Success -> diffApiResult.value ?: return
            is ApiResult.Failure -> null
        }
        if (list != null) {
            val exists = list.any { it.folderId == folderId }

            if (exists) {
                // For example, {folder "3", add [p1]} plus p2 becomes {folder "3", add [p1, p2]}.
                // Repeated adds of the same id are appended again.
                list.map { diff ->
                    if (diff.folderId == folderId) {
                        val np = diff.placeIdToAdd.toMutableList()
                        np.add(placeId)
                        diff.copy(placeIdToAdd = np)
                    } else {
                        diff
                    }
                }
            } else {
                val diff = FavoriteFolderDiff(
                    folderId = folderId,
                    placeIdToAdd = mutableListOf(placeId)
                )
                // A folder with no diff yet is appended as {folderId, add [placeId]}, and the
                // other diffs are kept.
                list.toMutableList().apply { add(diff) }
            }.also {
                datastore.putData("favorite_folder_diff", it)
            }
        } else {
            datastore.putData(
                "favorite_folder_diff",
                mutableListOf(
                    FavoriteFolderDiff(
                        folderId = folderId,
                        placeIdToAdd = mutableListOf(placeId)
                    )
                )
            )
        }
    }
}
