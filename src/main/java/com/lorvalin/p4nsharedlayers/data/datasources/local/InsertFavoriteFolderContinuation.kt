/*
 * Wraps one MigrationHelper.insertFavoriteFolder call in a suspend function object, so the insert
 * runs only when invoked, and returns its ApiResult unchanged.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import app.model.FavoriteFolder
import com.lorvalin.p4nsharedlayers.data.ApiResult

class InsertFavoriteFolderContinuation(
    private val migrationHelper: MigrationHelper,
    private val favoriteFolder: List<FavoriteFolder>?,
) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> = migrationHelper.insertFavoriteFolder(favoriteFolder)
}
