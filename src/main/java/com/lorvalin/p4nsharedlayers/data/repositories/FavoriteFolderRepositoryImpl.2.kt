package com.lorvalin.p4nsharedlayers.data.repositories

import com.lorvalin.p4nsharedlayers.common.ConnectivityProvider
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.remote.PlacesApi
import com.lorvalin.p4nsharedlayers.data.getOrNull
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff
import com.lorvalin.p4nsharedlayers.domain.repositories.FavoriteFolderRepository
import dao.PlaceDao
import dao.PlaceFolderDao
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.NetworkAvailabilityChecker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import com.lorvalin.p4nsharedlayers.domain.composition.toFolderDataMap
import app.model.FavoriteFolder
import app.model.Place
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class FavoriteFolderRepositoryImpl(
    private val api: PlacesApi,
    internal val local: PlaceFolderDao,
    internal val placeLocalDao: PlaceDao,
    private val datastore: Datastore
) : KoinComponent, FavoriteFolderRepository {

    // region add
    override suspend fun add(
        userId: String,
        placeFolderName: String
    ): ResultWrapper<List<FavoriteFolder>> {

        return api.createFavoriteFolder(userId, placeFolderName)
            .also { result ->
                if (result is ResultWrapper.Success && result.value != null) {
                    local.insertPlaceFolders(result.value)
                }
            }
    }

    override suspend fun update(
        userId: String,
        placeFolderId: String,
        placeFolderName: String
    ): ResultWrapper<List<FavoriteFolder>> =
        api.updateFavoriteFolder(userId, placeFolderId, placeFolderName)
            .also { result ->
                if (result is ResultWrapper.Success && result.value != null) {
                    local.insertPlaceFolders(result.value)
                }
            }

    // region delete
    override suspend fun delete(
        userId: String,
        placeFolderId: String,
        placeFolderName: String
    ): ResultWrapper<List<FavoriteFolder>> =
        api.deleteFavoriteFolder(userId, placeFolderId, placeFolderName)
            .also { result ->
                if (result is ResultWrapper.Success && result.value != null) {
                    local.insertPlaceFolders(result.value)
                }
            }

    override suspend fun addPlaceToFolder(place: Place,folderId: String): ResultWrapper<List<FavoriteFolder>> {

        addPlaceToFolderDiffsLocal(place.id, folderId)
        placeLocalDao.insertPlacesInFolder(folderId.toInt(), listOf(place))
        patchPlaceFolderPlaceIdsLocal(folderId = folderId, placeIdToAdd = place.id)
        return synchronize()
    }

    override suspend fun removePlaceFromFolder(place: Place,folderId: String): ResultWrapper<List<FavoriteFolder>> {

            removePlaceFromFolderDiffsLocal(place.id, folderId)
            placeLocalDao.removePlaceFromFolder(folderId.toInt(), place.id)
            patchPlaceFolderPlaceIdsLocal(folderId = folderId, placeIdToRemove = place.id)

        return synchronize()
    }
    // region synchronize
    override suspend fun synchronize(): ResultWrapper<List<FavoriteFolder>> {
        if (networkAvailable.not()) {
            return local.getPlaceFolders()
        }
        val diffApiResult =
            datastore.getData<List<FavoriteFolderDiff>>(
                "favorite_folder_diff",
                null
            ).first()

        val diffs: List<FavoriteFolderDiff> =
            when (diffApiResult) {
                is ResultWrapper.Success -> diffApiResult.value ?: emptyList()
                is ResultWrapper.Failure -> emptyList()
            }

        datastore.deleteKey("favorite_folder_diff")

        val folderData = diffs.toFolderDataMap()

        val json: String = Json.encodeToString(folderData)
        return api.synchronizeFavoriteFolders(json)
            .also { result ->
                if (result is ResultWrapper.Success && result.value != null) {
                    local.insertPlaceFolders(result.value)
                }
            }
    }

    override suspend fun sync(payload: String): ResultWrapper<List<FavoriteFolder>> {
        if (networkAvailable.not()) {
            datastore.putData(
                "favorite_folder_diff",
                payload
            )
            return local.getPlaceFolders()
        }
        datastore.deleteKey("favorite_folder_diff")
        return api.synchronizeFavoriteFolders(payload)
    }

    // region get
    override suspend fun get(): ResultWrapper<List<FavoriteFolder>> {
        val diffApiResult =
            datastore.getData<List<FavoriteFolderDiff>>(
                "favorite_folder_diff",
                null
            ).first()

        val diffs: List<FavoriteFolderDiff> =
            when (diffApiResult) {
                is ResultWrapper.Success -> diffApiResult.value ?: emptyList()
                is ResultWrapper.Failure -> emptyList()
            }
        if (networkAvailable.not()) {
            return local.getPlaceFolders()
        }

        datastore.deleteKey("favorite_folder_diff")
        val folderData = diffs.toFolderDataMap()

        val json: String = Json.encodeToString(folderData)

        return api.synchronizeFavoriteFolders(json).also { result ->
            if (result is ResultWrapper.Success && result.value != null) {
                local.insertPlaceFolders(result.value)
            }
        }
    }
    override suspend fun clearFavoriteFolders() = run {
        datastore.deleteKey("favorite_folder_diff")

        coroutineScope(ClearFoldersAsync(this))
    }

    private val networkAvailable: Boolean
        get() {
            val scope = (this as? KoinScopeComponent)?.scope
                ?: getKoin().scopeRegistry.rootScope

            val checker: NetworkAvailabilityChecker =
                scope.get<ConnectivityProvider>() as NetworkAvailabilityChecker

            return MainActivity.isNetworkAvailable(checker.activity)
        }

    private suspend fun patchPlaceFolderPlaceIdsLocal(
        folderId: String,
        placeIdToAdd: String? = null,
        placeIdToRemove: String? = null
    ) {
        val folders = local.getPlaceFolders().getOrNull().orEmpty()
        val folder = folders.firstOrNull { it.id == folderId } ?: return

        val updatedPlaceIds = folder.placeIds.toMutableList()

        placeIdToAdd?.let {
            if (!updatedPlaceIds.contains(it)) updatedPlaceIds.add(it)
        }
        placeIdToRemove?.let {
            updatedPlaceIds.remove(it)
        }

        // Avoid a useless write when nothing changed
        if (updatedPlaceIds == folder.placeIds) return

        // Save the updated folder
        local.insertPlaceFolder(folder.copy(placeIds = updatedPlaceIds))
    }

    private suspend fun removePlaceFromFolderDiffsLocal(
        placeId: String,
        folderId: String
    ) {
        val diffApiResult =
            datastore.getData<List<FavoriteFolderDiff>>(
                "favorite_folder_diff",
                null
            ).first()

        val list: List<FavoriteFolderDiff>? = when (diffApiResult) {
            is ResultWrapper.Success -> diffApiResult.value ?: return
            is ResultWrapper.Failure -> null
        }
        if (list != null) {
            val exists = list.any { it.folderId == folderId }

            if (exists) {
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

    private suspend fun addPlaceToFolderDiffsLocal(
        placeId: String,
        folderId: String
    ) {
        val diffApiResult =
            datastore.getData<List<FavoriteFolderDiff>>(
                "favorite_folder_diff",
                null
            ).first()

        val list: List<FavoriteFolderDiff>? = when (diffApiResult) {
            is ResultWrapper.Success -> diffApiResult.value ?: return
            is ResultWrapper.Failure -> null
        }
        if (list != null) {
            val exists = list.any { it.folderId == folderId }

            if (exists) {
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
