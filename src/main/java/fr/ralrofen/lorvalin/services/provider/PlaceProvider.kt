/*
 * Loads places for map and profile screens and hands them to a ValueConsumer as Lieu objects,
 * never as a return value. For a route, it asks the remote repository when online and stores the
 * results locally; when offline, it queries the local database instead. The other lookups run
 * through fetch, which converts the shared Place type to Lieu and shows shared error messages on
 * failure. Coroutine results are ignored once the activity is finishing or destroyed, except in
 * the route lookup.
 */
package fr.ralrofen.lorvalin.services.provider

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alnoria.toolkit.map.BFMapPoint
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.message
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository
import app.model.Place
import fr.ralrofen.lorvalin.commons.launchWithLoading
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu
import fr.ralrofen.lorvalin.datamodel.lieu.LieuPlaceMapper
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase
import fr.ralrofen.lorvalin.services.tools.Result
import fr.ralrofen.lorvalin.tools.LocalisationTools
import kotlinx.coroutines.launch

object PlaceProvider {

    @JvmStatic
    fun aroundItinerary(activity: Activity, polylines: List<BFMapPoint>, consumer: ValueConsumer<Any?>) {
        val isOnline = BF_InternetEnableService.isOnline(activity)
        if (isOnline) {

            // The route is serialized as a GeoJSON LineString Feature before the coroutine starts,
            // so the list is read only on the calling thread.
            val polygonStr = buildPolygonGeoJson(polylines)

            activity.launchWithLoading {
                try {
                    when (val result = PlaceRepository.Companion.instance().getPLacesAroundItinerary(polygonStr, FiltersManager.getFilterConfig())) {
                        is ApiResult.Success -> {
                            // A null success value ends the call quietly: nothing is stored and
                            // the consumer is not called.
                            val places = result.value
                                ?: return@launchWithLoading
                            val lieux = LieuPlaceMapper.lieuxFromSharedType(places)
                            // Places are written to the local database before the consumer
                            // receives the same list.
                            LorvalinDatabase.getLorvalinBD_Interaction(activity).insertAssets(lieux, null)
                            consumer.accept(lieux)
                        }

                        is ApiResult.Failure -> Result.showErrorFromShared(result.message(), activity, null)
                    }
                } catch (e: OutOfMemoryError) {
                    // Running out of memory on a large route response is caught and turned into
                    // the "trop_de_lieux_trajet" error key instead of a crash.
                    Result.showErrorFromShared("trop_de_lieux_trajet", activity, null)
                }
            }
        } else {
            // Offline: query the local database around each point, skipping points too close to the last queried one
            val lieux: MutableList<Lieu> = ArrayList()
            // filterTo keeps a place only when add returns true, so a place appears once even when
            // several squares return it.
            val ids = HashSet<String>()
            var previous: BFMapPoint? = null
            // Each kept point queries a square reaching 0.1 degrees either side of it in latitude
            // and longitude.
            for (point in polylines) {
                // Distance is measured from the last queried point, not the previous point. If B
                // lies 4 from A and C lies 12 from A, then B is skipped, C is queried, and the
                // next point is compared with C.
                if (previous != null && LocalisationTools.getDistance(
                        previous.toLocation(),
                        point.toLocation()
                    ) < 10.0
                ) {
                    continue
                }
                // The squares overlap: a place already found is kept once
                LorvalinDatabase.getLorvalinBD_Interaction(activity).getLieuByBbox(
                    point.latitude + 0.1, point.latitude - 0.1,
                    point.longitude + 0.1, point.longitude - 0.1,
                    FiltersManager.getFilterConfig()
                ).filterTo(lieux) { ids.add(it.identifier) }
                // The same growing list is passed to the consumer after every queried point, each
                // time with the newest square's places appended.
                consumer.accept(lieux)
                previous = point
            }
        }
    }

    @JvmStatic
    fun aroundPosition(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        position: BFMapPoint,
        consumer: ValueConsumer<Any?>
    ) {
        fetch(activity, lifecycleOwner, consumer) {
            PlaceRepository.Companion.instance().getPlaceAroundMe(position.latitude, position.longitude)
        }
    }

    private fun buildPolygonGeoJson(points: List<BFMapPoint>): String {
        // GeoJSON order puts longitude first, so points (lat 45.0, lon 5.0) and (45.1, 5.2) give
        // [[5.0,45.0],[5.2,45.1]]. An empty list gives an empty coordinates array.
        val sb = StringBuilder("{\"type\":\"Feature\",\"properties\":{},\"geometry\":{\"type\":\"LineString\",\"coordinates\":[")
        points.forEachIndexed { i, p ->
            if (i > 0) sb.append(",")
            sb.append("[${p.longitude},${p.latitude}]")
        }
        sb.append("]}}")
        return sb.toString()
    }

    /**
     * Runs the repository call in the owner's lifecycle scope, so it is cancelled when that owner
     * is destroyed.
     */
    private fun fetch(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        consumer: ValueConsumer<Any?>,
        call: suspend () -> ApiResult<List<Place>>
    ) {
        lifecycleOwner.lifecycleScope.launch {
            when (val result = call()) {
                is ApiResult.Success -> {
                    val places = result.value ?: return@launch
                    // The activity is checked after the suspending call, because it may have
                    // finished while the request was running.
                    if (activity.isFinishing || activity.isDestroyed) return@launch
                    consumer.accept(LieuPlaceMapper.lieuxFromSharedType(places))
                }
                is ApiResult.Failure -> {
                    if (activity.isFinishing || activity.isDestroyed) return@launch
                    Result.showErrorFromShared(result.message(), activity, null)
                }
            }
        }
    }

    /**
     * Works like fetch but for one place, with a consumer typed to Lieu.
     */
    @JvmStatic
    fun getById(activity: Activity, lifecycleOwner: LifecycleOwner, placeId: String, consumer: ValueConsumer<Lieu>) {
        lifecycleOwner.lifecycleScope.launch {
            when (val result = PlaceRepository.Companion.instance().get(placeId)) {
                is ApiResult.Success -> {
                    val place = result.value ?: return@launch
                    if (activity.isFinishing || activity.isDestroyed) return@launch
                    consumer.accept(LieuPlaceMapper.lieuFromSharedType(place))
                }
                is ApiResult.Failure -> {
                    if (activity.isFinishing || activity.isDestroyed) return@launch
                    Result.showErrorFromShared(result.message(), activity, null)
                }
            }
        }
    }

    /**
     * getCommented, getCreated and getVisited differ only in the repository method they pass to
     * fetch.
     */
    @JvmStatic
    fun getCommented(activity: Activity, lifecycleOwner: LifecycleOwner, uuid: String, consumer: ValueConsumer<Any?>) {
        fetch(activity, lifecycleOwner, consumer) {
            PlaceRepository.Companion.instance().getPlacesCommented(uuid)
        }
    }

    @JvmStatic
    fun getCreated(activity: Activity, lifecycleOwner: LifecycleOwner, uuid: String, consumer: ValueConsumer<Any?>) {
        fetch(activity, lifecycleOwner, consumer) {
            PlaceRepository.Companion.instance().getPlacesCreated(uuid)
        }
    }

    @JvmStatic
    fun getVisited(activity: Activity, lifecycleOwner: LifecycleOwner, uuid: String, consumer: ValueConsumer<Any?>) {
        fetch(activity, lifecycleOwner, consumer) {
            PlaceRepository.Companion.instance().getPlacesVisited(uuid)
        }
    }
}
