/*
 * Keeps a local cache of favorite folders and keeps it in step with FavoriteFolderRepository. Each
 * mutating call goes to the repository first. When that call succeeds with a non-null folder list,
 * the cache is replaced with a copy of that list. All lookups read only the cache, so until init
 * or loadFoldersOnHeap succeeds they see no folders and return their empty or default values. The
 * companion object sends every call to one instance that Koin supplies.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import app.model.FavoriteFolder
import app.model.Place
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.dto.ErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.map
import com.lorvalin.p4nsharedlayers.domain.repositories.FavoriteFolderRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class FavoriteFolderManager(private val folders: FavoriteFolderRepository) {
    /**
     * Loads the cache and turns the result into an untyped ApiResult. Success carries an empty
     * NothingResponse. An HttpError has its LegacyErrorMessage body re-wrapped with code 1. Every
     * other failure becomes a generic UnknownError.
     */
    suspend fun init(): ApiResult<*> {
        val result =
            loadFoldersOnHeap()
                .map { NothingResponse("") }

        return when (result) {
            is ApiResult.Success -> result

            is ApiResult.Failure.HttpError<*> -> {
                val errorMessage = result.errorBody as LegacyErrorMessage?
                ApiResult.Failure.HttpError(1, ErrorMessage(errorMessage!!.message))
            }
            else -> ApiResult.Failure.UnknownError("An error occurred")
        }
    }

    /**
     * Cache of folders. Each successful repository call replaces the whole list rather than
     * editing it in place, so a failed call or a null value leaves the previous contents.
     */
    private var _heapFolders: MutableList<FavoriteFolder> = mutableListOf()

    /**
     * Returns the cache list itself, not a copy, so callers can change it directly.
     */
    val heapFolders: MutableList<FavoriteFolder> get() = _heapFolders

    suspend fun addFavoriteToFolder(
        place: Place,
        folderId: String
    ) =
        folders.addPlaceToFolder(place, folderId).apply {
            // Only a Success with a non-null value refreshes the cache; the result is returned
            // unchanged either way.
            if (this is ApiResult.Success) this.value?.let {
                _heapFolders = it.toMutableList()
            }
        }

    suspend fun addFolder(
        name: String,
        icon: String
    ) =
        folders.add(name, icon).apply {
            if (this is ApiResult.Success) this.value?.let {
                _heapFolders = it.toMutableList()
            }
        }

    suspend fun clearFolders() {
        // The cache is emptied before the repository call, so it stays empty even if clearing the
        // stored folders fails.
        _heapFolders.clear()
        folders.clearFavoriteFolders()
    }

    suspend fun deleteFavoriteFromFolder(place: Place) =
        folders.removePlaceFromFolder(place, getFolderIdOfPlace(place)).apply {
            if (this is ApiResult.Success) this.value?.let {
                _heapFolders = it.toMutableList()
            }
        }

    suspend fun deleteFolder(
        name: String,
        icon: String,
        folderId: String
    ) =
        folders.delete(name, icon, folderId).apply {
            if (this is ApiResult.Success) this.value?.let {
                _heapFolders = it.toMutableList()
            }
        }


    /**
     * Both this and existInFolders are true when any cached folder's placeIds contains the id.
     */
    fun existInFolder(placeId: String): Boolean =
        heapFolders.any { folder -> folder.placeIds.contains(placeId) }

    fun existInFolders(placeId: String): Boolean =
        heapFolders.any { folder -> folder.placeIds.any { placeId == it } }

    fun folderExists(folderId: String): Boolean =
        heapFolders.any { it.id == folderId }


    /**
     * Finds the folder by the name "selection" and returns an empty list when there is none.
     */
    val defaultFavoriteIds: List<String> get() = heapFolders.firstOrNull { it.name == "selection" }?.placeIds ?: emptyList()
    /**
     * Finds the folder by the id "0" rather than by name.
     */
    val defaultFolderIds: List<String> get() = heapFolders.firstOrNull { it.id == "0" }?.placeIds ?: emptyList()
    /**
     * Returns 0 when no folder named "selection" is cached.
     */
    val favoriteLimit: Int get() = heapFolders.firstOrNull { it.name == "selection" }?.placeCountLimit ?: 0
    fun getFolderById(folderId: String): FavoriteFolder? =
        heapFolders.firstOrNull { it.id == folderId }

    /**
     * The first folder containing the place wins. Only a null icon gets the fallback string; an
     * empty icon is returned as is. A place that is in no folder gives "".
     */
    fun getFolderIcon(placeId: String): String {
        for (folder in heapFolders) {
            if (folder.placeIds.contains(placeId))
                return folder.icon ?: "\ud83d\udcc1"
        }
        return ""
    }

    /**
     * Returns "" when the place is in no folder, unlike getFolderIdOfPlace, which returns "0".
     */
    fun getFolderId(placeId: String): String {
        for (folder in heapFolders) {
            if (folder.placeIds.contains(placeId))
                return folder.id
        }
        return ""
    }

    fun getFolderIdOfPlace(place: Place): String {
        for (folder in heapFolders)
            for (p in folder.placeIds)
                if (p == place.id) {
                    return folder.id
                }
        return "0"
    }

    fun getFolderName(placeId: String): String {
        for (folder in heapFolders)
            if (folder.placeIds.contains(placeId)) return folder.name
        return ""
    }


    /**
     * A null or empty icon is replaced by one of two fallback strings, chosen by whether the
     * matched place id equals "0". A place that is in no folder gives "".
     */
    fun getPinIcon(place: Place): String {
        for (folder in heapFolders)
            for (p in folder.placeIds)
                if (p == place.id) {
                    val ret = folder.icon.orEmpty()
                    return ret.ifEmpty {
                        if (p == "0") {
                            "\u2b50"
                        } else {
                            "\ud83d\udcc1"
                        }
                    }
                }
        return ""
    }

    suspend fun loadFoldersOnHeap() =
        folders.get().apply {
            if (this is ApiResult.Success) this.value?.let {
                _heapFolders = it.toMutableList()
            }
        }

    /**
     * The delete result is ignored, so the add runs even if removal failed. The returned value and
     * the final cache both come from the add call.
     */
    suspend fun moveFavoriteToFolder(place: Place, folderId: String) =
        deleteFavoriteFromFolder(place)
            .let { addFavoriteToFolder(place, folderId).apply {
                if (this is ApiResult.Success)  this.value?.let {
                    _heapFolders = it.toMutableList()
                }
            }}

    suspend fun updateFolder(
        name: String,
        icon: String,
        folderId: String
    ) =
        folders.update(name, icon, folderId).apply {
            if (this is ApiResult.Success) this.value?.let {
                _heapFolders = it.toMutableList()
            }
        }

    companion object: KoinComponent {
        /**
         * Resolved from Koin on first access and reused after that, so Koin must be started before
         * any companion member is used.
         */
        val instance: FavoriteFolderManager  by lazy { get<FavoriteFolderManager>() }
        suspend fun addFavoriteToFolder(place: Place, folderId: String)= instance.addFavoriteToFolder(place, folderId)
        suspend fun addFolder(name: String, icon: String) = instance.addFolder(name, icon)
        suspend fun clearFolders() = instance.clearFolders()
        suspend fun deleteFavoriteFromFolder(place: Place) = instance.deleteFavoriteFromFolder(place)
        suspend fun deleteFolder(name: String, icon: String, folderId: String) = instance.deleteFolder(
            name,
            icon,
            folderId
        )
        fun existInFolder(placeId: String) = instance.existInFolder(placeId)
        fun existInFolders(placeId: String) = instance.existInFolders(placeId)
        fun folderExists(folderId: String) = instance.folderExists(folderId)
        val defaultFolderIds: List<String> get() = instance.defaultFolderIds
        val favoriteLimit: Int get() = instance.favoriteLimit
        fun getFolderById(folderId: String) = instance.getFolderById(folderId)
        fun getFolderIcon(placeId: String) = instance.getFolderIcon(placeId)
        fun getFolderId(placeId: String) = instance.getFolderId(placeId)
        fun getFolderIdOfPlace(place: Place) = instance.getFolderIdOfPlace(place)
        fun getFolderName(placeId: String) = instance.getFolderName(placeId)
        /**
         * Typed as List, so callers see it as read-only, though it is still the instance's mutable
         * cache.
         */
        val heapFolders: List<FavoriteFolder> get() = instance.heapFolders
        fun getPinIcon(place: Place) = instance.getPinIcon(place)
        suspend fun loadFoldersOnHeap()= instance.loadFoldersOnHeap()
        suspend fun moveFavoriteToFolder(place: Place, folderId: String) = instance.moveFavoriteToFolder(place, folderId)
        suspend fun updateFolder(name: String, icon: String, folderId: String) =
            instance.updateFolder(
                name,
                icon,
                folderId
            )
    }
}
