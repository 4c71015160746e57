/*
 * Contract for a local place store with folder links. Every operation suspends and returns an
 * ApiResult, Unit and counts included, so callers read success or failure from that value. Folders
 * are addressed by Int id, places by String id.
 */
package dao

import app.model.Place
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig

interface PlaceDao {
    suspend fun clearAllPlacesSavedInFolders(): ApiResult<Unit>

    suspend fun clearPLacesNotInFolders(): ApiResult<Unit>

    suspend fun clearPlaces(): ApiResult<Unit>

    suspend fun clearPlacesInFolder(folderId: Int): ApiResult<Unit>

    suspend fun countPlaces(): ApiResult<Int>

    suspend fun getAllPlaces(): ApiResult<List<Place>>

    suspend fun getPlace(placeId: String): ApiResult<Place>

    /**
     * The area is given as separate minimum and maximum latitude and longitude, together with a
     * FilterConfig.
     */
    suspend fun getPlacesByBoundingBox(
        minLat: Double,
        minLng: Double,
        maxLat: Double,
        maxLng: Double,
        filterConfig: FilterConfig
    ): ApiResult<List<Place>>

    suspend fun getPlacesOfFolder(folderId: Int): ApiResult<List<Place>>

    suspend fun getPlacesOfUser(userId: String): ApiResult<List<Place>>

    suspend fun insertPlace(place: Place): ApiResult<Unit>

    suspend fun insertPlaceInFolder(folderId: Int, place: Place): ApiResult<Unit>

    suspend fun insertPlaces(places: List<Place>): ApiResult<Unit>

    /**
     * Only this insert takes a nullable list, while insertPlaces requires a non-null one.
     */
    suspend fun insertPlacesInFolder(folderId: Int, places: List<Place>?): ApiResult<Unit>

    suspend fun removePlaceFromFolder(folderId: Int, placeId: String): ApiResult<Unit>

    suspend fun unlinkAllPlacesInFolder(folderId: Int): ApiResult<Unit>
}
