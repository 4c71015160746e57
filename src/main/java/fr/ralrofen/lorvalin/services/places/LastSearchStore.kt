/*
 * Connects the Java address screens to the shared layer's SearchStorage and PlaceRepository
 * suspend calls. It converts saved searches between PlaceResult and AddressPlaceHistoricPreference
 * and returns results through callbacks. Loading runs on a main scope and saving on an IO scope.
 * Deleting and geocoding run on the caller's lifecycle scope, and their callbacks are skipped once
 * the activity is finishing or destroyed.
 */
package fr.ralrofen.lorvalin.services.places

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.AddressPlaceHistoricPreference
import com.lorvalin.p4nsharedlayers.data.message
import com.lorvalin.p4nsharedlayers.domain.managers.SearchStorage
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer
import fr.ralrofen.lorvalin.services.tools.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The address screens' last searches (kept by SearchStorage under "address_place_historic") and the address search. */
object LastSearchStore {

    /**
     * A null address is stored as an empty string, so it comes back as "" rather than null.
     */
    private fun toPreference(place: PlaceResult) =
        AddressPlaceHistoricPreference(place.place_id, place.formatted_address ?: "", place.latitude, place.longitude, place.source)

    /**
     * Only these five fields survive the round trip; the others keep PlaceResult's defaults.
     */
    private fun toPlaceResult(preference: AddressPlaceHistoricPreference) = PlaceResult().apply {
        place_id = preference.placeId
        formatted_address = preference.placeName
        latitude = preference.latitude
        longitude = preference.longitude
        source = preference.source
    }

    /** Gives the last searches, oldest first (an empty list when there are none). */
    @JvmStatic
    fun loadLastSearch(consumer: ValueConsumer<List<PlaceResult>>) {
        MainScope().launch {
            val result = SearchStorage.getSearchesAroundPlace()
            // A failure or a non-list value gives an empty list. Items of another type are
            // skipped, so two preferences and one other object give two results.
            val searches = if (result is ApiResult.Success<*>) {
                (result.value as? List<*>)?.filterIsInstance<AddressPlaceHistoricPreference>()?.map { toPlaceResult(it) }
            } else null
            consumer.accept(searches ?: emptyList())
        }
    }

    @JvmStatic
    fun saveLastSearch(place: PlaceResult) {
        // This scope isn't tied to a screen, so closing one doesn't cancel the save; the caller
        // isn't told when it ends.
        CoroutineScope(Dispatchers.IO).launch {
            SearchStorage.saveSearchAroundPlace(toPreference(place))
        }
    }

    @JvmStatic
    fun deleteLastSearch(activity: Activity, lifecycleOwner: LifecycleOwner, place: PlaceResult, onDeleted: Runnable) {
        lifecycleOwner.lifecycleScope.launch {
            SearchStorage.deleteSearchAroundPlace(toPreference(place))
            // The deletion has already run by this point; only the callback is skipped for a
            // closing activity.
            if (activity.isFinishing || activity.isDestroyed) return@launch
            onDeleted.run()
        }
    }

    /** Searches the addresses matching [query] on the server; the consumer gets their list (GeoPlace). */
    @JvmStatic
    fun getOnlinePlace(activity: Activity, lifecycleOwner: LifecycleOwner, query: String, consumer: ValueConsumer<Any?>) {
        lifecycleOwner.lifecycleScope.launch {
            when (val result = PlaceRepository.Companion.instance().geocoding(query)) {
                is ApiResult.Success -> {
                    if (activity.isFinishing || activity.isDestroyed) return@launch
                    // A null value reaches the consumer as an empty list.
                    consumer.accept(result.value ?: emptyList<Any>())
                }
                is ApiResult.Failure -> {
                    if (activity.isFinishing || activity.isDestroyed) return@launch
                    // On failure the consumer is never called; only the error is shown.
                    Result.showErrorFromShared(result.message(), activity, null)
                }
            }
        }
    }
}
