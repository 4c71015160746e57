/*
 * Keeps the offline-map state: a preference record and an int offline-mode flag in the datastore,
 * plus local copies of places and reviews in the DAOs. The companion gets one shared instance from
 * Koin and forwards each call to it, so callers never build the manager themselves. Reads of the
 * flag and the preference run on the IO dispatcher and return result values. getOfflineMapId and
 * getOfflineMapName read the flag first and only read the preference when the flag allows it.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import dao.PlaceDao
import dao.ReviewDao

import app.model.Place
import app.model.Review

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.OfflineMapPreference
import com.lorvalin.p4nsharedlayers.data.map
import com.lorvalin.p4nsharedlayers.data.monadFrom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class OfflineMapManager(private val datastore: Datastore, private val placesLocal: PlaceDao, private val reviewsLocal: ReviewDao) {
    companion object: KoinComponent {
        /**
         * Resolved from Koin on first access, so a definition for this class must be registered
         * before any companion function runs.
         */
        private val instance: OfflineMapManager by lazy {
            get()
        }

        suspend fun savePlacesLocally(places: List<Place>) =
            instance.savePlacesLocally(places)

        suspend fun clearPlacesLocally() =
            instance.clearPlacesLocally()

        suspend fun saveReviewLocally(reviews: List<Review>) =
            instance.saveReviewLocally(reviews)

        suspend fun clearReviewsLocally() =
            instance.clearReviewsLocally()

        suspend fun isOfflineModeActive() =
            instance.isOfflineModeActive()

        suspend fun getOfflineMapId() =
            instance.getOfflineMapId()

        suspend fun getOfflineMapName() =
            instance.getOfflineMapName()

        /**
         * Not suspend, unlike its neighbours, because the instance method starts its own
         * coroutine.
         */
        fun saveOfflineMap(offlineMapPreference: OfflineMapPreference) {
            instance.saveOfflineMap(offlineMapPreference)
        }

        suspend fun getLastUpdateDate() =
            instance.getLastUpdateDate()

        suspend fun test() =
            instance.test()
    }

    fun saveOfflineMap(offlineMapPreference: OfflineMapPreference) {
        // A fresh scope per call is not tied to the caller, so this returns before the write
        // finishes and an immediate read may still see the previous record.
        CoroutineScope(Dispatchers.IO).launch {

          datastore.putData(
              key = "offline_map_preferences",
              value = offlineMapPreference
          )
        }
    }

    suspend fun getLastUpdateDate(): Result<String, AppError> =

        withContext(Dispatchers.IO) {
            // Takes only the first emission of the preference flow and keeps just its
            // lastUpdateDate.
            map(
                datastore.accessData<OfflineMapPreference>(
                    key = "offline_map_preferences"
                ).first()
            ) { it.lastUpdateDate }
        }

    /**
     * Inserts go through monadFrom, while the clear methods below return the DAO result directly.
     */
    suspend fun savePlacesLocally(places: List<Place>) = monadFrom {
        placesLocal.insertPlaces(places)
    }

    suspend fun clearPlacesLocally() = placesLocal.clearPlaces()

    suspend fun saveReviewLocally(reviews: List<Review>) = monadFrom {
        reviewsLocal.insertReviews(reviews)
    }

    suspend fun clearReviewsLocally() = reviewsLocal.clearReviews()

    suspend fun isOfflineModeActive() = withContext(Dispatchers.IO) {
        // When no flag has been stored, Config.OFFLINE_MAP_ACTIVE is returned as a success.
        datastore.getData<Int>(key = "offline_mode")
            ?: ApiResult.Success(Config.OFFLINE_MAP_ACTIVE)
    }

    suspend fun getOfflineMapId() : Result<Int?, AppError> = withContext(Dispatchers.IO) {

        isOfflineModeActive() bind {
            // A flag of 0 gives a null id without touching the preference. Any other value reads
            // it, and a missing record also gives null.
            if(it == 0) {
                ok(null)
            } else {
                map(
                    datastore.getData<OfflineMapPreference>(
                        key = "offline_map_preferences"
                    )
                ) { it?.id }
            }
        }
    }

    suspend fun getOfflineMapName() : Result<String?, AppError> = withContext(Dispatchers.IO) {
        isOfflineModeActive() bind {
            NDebug.d("isOfflineModeActive: $it")
            // This is stricter than getOfflineMapId: a stored flag of 2 yields an error here,
            // while the id lookup would still read the preference.
            when (it) {
                1 -> bind(
                    datastore.getData<OfflineMapPreference>(
                        key = "offline_map_preferences"
                    )
                ) {
                    NDebug.d("offlineMapPreference: $it")
                    when (it) {
                        null -> ok(null)
                        else -> ok(it.mapName)
                    }
                }

                0 -> ok(null)
                else -> error(
                    UnknownError(
                    message = "could not retrieve offline mod active state"
                )
                ) // return an error the state is not found or not defined (may be null).
            }
        }
    }

    suspend fun setOfflineModeActive(isActive: Boolean) {
        withContext(Dispatchers.IO) {
            // Writes 1 or 0 under the same key that isOfflineModeActive reads.
            datastore.putIntPref("offline_mode", if(isActive) 1 else 0)
        }
    }

    suspend fun test() = monadFrom { }
}
