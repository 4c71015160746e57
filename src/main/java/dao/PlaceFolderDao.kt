/*
 * Contract for stored place folders, with suspend calls that return ApiResult. The insert, update
 * and deletePlaceFolder calls answer with a folder list rather than Unit.
 */
package dao

import app.model.FavoriteFolder
import com.lorvalin.p4nsharedlayers.data.ApiResult

interface PlaceFolderDao {
    suspend fun clearPlaceFolders(): ApiResult<Unit>

    suspend fun countPlaceFolders(): ApiResult<Int>

    suspend fun deletePlaceFolder(placeFolder: FavoriteFolder): ApiResult<List<FavoriteFolder>>

    suspend fun getPlaceFolders(): ApiResult<List<FavoriteFolder>>

    suspend fun insertPlaceFolder(placeFolder: FavoriteFolder): ApiResult<List<FavoriteFolder>>

    suspend fun insertPlaceFolders(placeFolders: List<FavoriteFolder>): ApiResult<List<FavoriteFolder>>

    /**
     * The folder id here is a String, while PlaceDao takes folder ids as Int.
     */
    suspend fun updatePlaceFolder(name: String, icon: String, folderId: String): ApiResult<List<FavoriteFolder>>
}
