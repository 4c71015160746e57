/*
 * Serves place data for PlaceRepository, choosing between the remote PlacesApi and the local
 * PlaceDao. Reads for a folder, a single place, filtered places and created places check
 * connectivity first and use the DAO when offline. When the folder read is online and succeeds, it
 * also rewrites that folder's places in the DAO. All other operations, including writes, photos,
 * geocoding and reports, go only to the api.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import com.lorvalin.p4nsharedlayers.common.NetworkStateProvider
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.remote.PlacesApi
import com.lorvalin.p4nsharedlayers.data.getOrNull
import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.NetworkAvailabilityChecker
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import dao.PlaceDao
import app.model.Place
import com.lorvalin.p4nsharedlayers.data.dto.responses.GeoPlace
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class PlaceRepositoryImpl(
    private val api: PlacesApi,
    internal val localDataSource: PlaceDao,
    private val datastore: Datastore
): KoinComponent, PlaceRepository {

    override suspend fun fromFolder(folderId: String): ApiResult<List<Place>> {
        if (!getNetworkAvailable()){
            //use local database ----
            val dbResult  = coroutineScope { async { return@async this@PlaceRepositoryImpl.localDataSource.getPlacesOfFolder(folderId.toInt()) }.await() }

            return dbResult
        }else{
            // DO THE CALL TO API  -----
            val result = api.getPlacesFromFolder(folderId)

            // On a failed api result getOrNull yields null, and the failure is returned as is,
            // leaving the cached folder untouched.
            val places = result.getOrNull() ?: return result
            // The folder's existing links are cleared before the fresh places are inserted, so the
            // local copy reflects only what this api call returned.
            this@PlaceRepositoryImpl.localDataSource.unlinkAllPlacesInFolder(folderId.toInt())
            this@PlaceRepositoryImpl.localDataSource.insertPlacesInFolder(folderId.toInt(), places)

            return result
        }
    }


    private fun getNetworkAvailable(): Boolean {
        // Uses this component's Koin scope if it has one, else the root scope. The cast to
        // NetworkAvailabilityChecker throws ClassCastException if a different NetworkStateProvider
        // is bound.
        val koinRegistry = (this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope
        val networkChecker = koinRegistry.get<NetworkStateProvider>(
            clazz = NetworkStateProvider::class,
            qualifier = null,
            parameters = null
        ) as NetworkAvailabilityChecker

        // The answer is computed again on every call through the checker's activity; nothing is
        // cached between calls.
        return MainActivity.isNetworkAvailable(networkChecker.activity)
    }

    override suspend fun get(placeId: String): ApiResult<Place> {
        return if (getNetworkAvailable()) api.getPlace(placeId) else localDataSource.getPlace(placeId)
    }

    override suspend fun getPlacesFiltered(
        latitude: String,
        longitude: String,
        filter: FilterConfig
    ): ApiResult<List<Place>> {

        return if(getNetworkAvailable() == true) {
            api.getPlacesFiltered(latitude, longitude, filter)
        }else{
            this@PlaceRepositoryImpl.localDataSource.getPlacesByBoundingBox(latitude.toDouble()-0.1, longitude.toDouble()-0.1,latitude.toDouble()+0.1,longitude.toDouble()+0.1,filter)
        }
    }

    override suspend fun addPlace(place: Place): ApiResult<Place> {
        return api.addPlace(place)
    }

    override suspend fun placeCreationCheckStep(
        place: Place,
        step: String
    ): ApiResult<Place> {
        return api.controlPlaceCreationStep(step, place)
    }

    override suspend fun getPlacesCreated(userId: String): ApiResult<List<Place>> {
        // Offline, created places are read from the DAO by user id; the methods below have no
        // offline path.
        return if (getNetworkAvailable()) api.getPlacesCreated(userId, false) else this@PlaceRepositoryImpl.localDataSource.getPlacesOfUser(userId)
    }

    override suspend fun getPlacesVisited(userId: String): ApiResult<List<Place>> {
        // Visited places reuse the created-places endpoint with the flag set to true instead of
        // false.
        return api.getPlacesCreated(userId, true)
    }

    override suspend fun getPlacesCommented(userId: String): ApiResult<List<Place>> {
        return api.getPlacesCommented(userId)
    }

    override suspend fun getPlaceAroundMe(latitude: Double, longitude: Double): ApiResult<List<Place>> {
        return api.getPlacesAroundMe(latitude, longitude)
    }

    override suspend fun getPLacesAroundItinerary(itineraryUUID: String, filter: FilterConfig?): ApiResult<List<Place>> {
        return api.getPLacesAroundItinerary(itineraryUUID, filter)
    }

    override suspend fun getPhotos(placeId: String) = api.getPlacePhotos(placeId)

    override suspend fun getInfo(placeId: String) = api.getPlaceInfo(placeId)

    override suspend fun geocoding(query: String): ApiResult<List<GeoPlace>> {
        return api.geocoding(query)
    }

    override suspend fun addPhoto(placeId: String, photos: List<Int>): ApiResult<Place> {
        return api.addPhotoToPlace(placeId, photos)
    }

    override suspend fun deletePhoto(photoId: String): ApiResult<Unit> {
        return api.deletePhoto(photoId)
    }

    override suspend fun deletePlace(placeId: String): ApiResult<Unit> {
        return api.deletePlace(placeId)
    }

    override suspend fun getPlacesForCustomMap(
        mapId: String
    ): ApiResult<List<Place>> {
        return api.getPlacesForCustomMap(mapId)
    }


    override suspend fun alertPlace(
        placeId: String,
        author: String,
        comment: String,
        email: String
    ): ApiResult<Unit> {

        return api.alertPlace(placeId, author, comment, email)

    }
}
