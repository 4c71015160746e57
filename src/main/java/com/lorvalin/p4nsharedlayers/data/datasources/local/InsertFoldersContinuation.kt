/*
 * Inserts a list of favorite folders through the place folder DAO held by MigrationHelper, then
 * reads back the stored count and full folder list only to print them. Invoke returns Unit, so the
 * insert and read-back results stay inside this class.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.ApiResult
import app.model.FavoriteFolder

class InsertFoldersContinuation(
    private val folders: List<FavoriteFolder>,
    private val migrationHelper: MigrationHelper,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // An empty list skips the insert and both read-backs, so nothing is printed at all.
        if (folders.isEmpty()) return
        println("Start insertion")
        migrationHelper.placeFolderDao.insertPlaceFolders(folders)
        println("End insertion")
        // The count is printed only when the DAO answers with ApiResult.Success carrying a
        // non-null value; any other result is silently ignored.
        migrationHelper.placeFolderDao.countPlaceFolders().also {
            if (it is ApiResult.Success) {
                val count = it.value
                if (count != null) {
                    println("Count of folders: $count")
                }
            }
        }
        migrationHelper.placeFolderDao.getPlaceFolders().also {
            if (it is ApiResult.Success) {
                val allFolders = it.value
                if (allFolders != null) {
                    println("All folders: ${allFolders.size}")
                }
            }
        }
    }
}
