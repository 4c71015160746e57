/*
 * Implements a suspend function type taking a CoroutineScope, so an instance can be handed
 * wherever such a block is expected; the returned ResultWrapper is whatever andThen produces from
 * the DAO result and the local clear.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.andThen
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage

import kotlinx.coroutines.CoroutineScope

internal class FavoriteFoldersClearFavoriteFoldersClosure2x1(
    private val folders: FavoriteFolders,
) : suspend (CoroutineScope) -> ResultWrapper<Unit, LegacyErrorMessage> {
    // Unlinks all places from their folders first, then clears the folders themselves
    override suspend fun invoke(scope: CoroutineScope): ResultWrapper<Unit, LegacyErrorMessage> =
        folders.placeLocalDao.clearAllPlacesSavedInFolders()
            .andThen {
                folders.local.clearPlaceFolders()
            }
}
