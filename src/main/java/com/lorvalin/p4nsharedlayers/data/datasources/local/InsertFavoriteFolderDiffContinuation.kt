/*
 * Holds a possibly null list of folder diffs and a MigrationHelper; each invoke passes the same
 * stored list to insertFavoriteFolderDiff and returns that ApiResult unchanged.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff

class InsertFavoriteFolderDiffContinuation(
    private val migrationHelper: MigrationHelper,
    private val favoriteFolderDiff: List<FavoriteFolderDiff>?,
) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> = migrationHelper.insertFavoriteFolderDiff(favoriteFolderDiff)
}
