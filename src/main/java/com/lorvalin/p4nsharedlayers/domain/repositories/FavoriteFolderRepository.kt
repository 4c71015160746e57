/*
 * Declares suspend operations on favorite folders: reading, creating, renaming, deleting, moving
 * places in and out, clearing and synchronizing. Every operation except clearFavoriteFolders
 * yields a list of folders in a ResultWrapper, with LegacyErrorMessage as the error side. The
 * companion object looks up the implementation through Koin and forwards a subset of these calls,
 * so callers can use them without holding an instance. A Koin definition for this interface must
 * be registered before any companion call, since the lookup happens inside each one.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder
import com.lorvalin.p4nsharedlayers.domain.entities.Place
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

interface FavoriteFolderRepository {
    suspend fun get(): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>
    suspend fun add(name: String, icon: String): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>
    suspend fun delete(
        name: String,
        icon: String,
        folderId: String
    ): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>

    suspend fun update(
        name: String,
        icon: String,
        folderId: String
    ): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>

    suspend fun addPlaceToFolder(
        place: Place,
        folderId: String
    ): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>

    suspend fun removePlaceFromFolder(
        place: Place,
        folderId: String
    ): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>

    suspend fun clearFavoriteFolders(): ResultWrapper<Unit, LegacyErrorMessage>
    suspend fun synchronize(): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>
    /**
     * Unlike synchronize, this takes the changes as a JSON string supplied by the caller.
     */
    suspend fun sync(jsonDiff: String): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>

    /**
     * Forwards only add, update, delete, sync and clearFavoriteFolders. Calls to get,
     * addPlaceToFolder, removePlaceFromFolder and synchronize must go through instance() directly.
     */
    companion object : KoinComponent {
        // Resolved from Koin on every call
        fun instance(): FavoriteFolderRepository = get()
        // The return type is inferred from the interface's add, so it follows any change to that
        // signature.
        suspend fun add(
            name: String,
            icon: String
        ) = instance().add(name = name, icon = icon)
        suspend fun update(
            name: String,
            icon: String,
            folderId: String
        ): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> = instance().update(
            name = name,
            icon = icon,
            folderId = folderId
        )
        suspend fun delete(
            name: String,
            icon: String,
            folderId: String
        ): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage> = instance().delete(
            name = name,
            icon = icon,
            folderId = folderId
        )
        suspend fun sync(jsonDiff: String) = instance().sync(jsonDiff)
        suspend fun clearFavoriteFolders(): ResultWrapper<Unit, LegacyErrorMessage> = instance().clearFavoriteFolders()
    }
}
