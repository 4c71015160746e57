package com.lorvalin.p4nsharedlayers.data.datasources.local

import app.model.FavoriteFolder

class InsertFavoriteFolderContinuation(
    private val migrationHelper: MigrationHelper,
    private val favoriteFolder: List<FavoriteFolder>,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = migrationHelper.insertFavoriteFolder(favoriteFolder)
}
