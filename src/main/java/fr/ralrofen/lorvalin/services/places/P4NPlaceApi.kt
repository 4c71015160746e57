package fr.ralrofen.lorvalin.services.places

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.lorvalin.p4nsharedlayers.data.dto.responses.GeoPlace
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Localisation
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer

/** The older address screens' searches: the same history and address search as LastSearchStore, in their forms. */
object P4NPlaceApi {

    /** Gives the last searches (Place), oldest first. */
    @JvmStatic
    fun laodLastSearch(consumer: ValueConsumer<Any?>) {
        LastSearchStore.loadLastSearch { searches ->
            consumer.accept(searches.map { search ->
                Place().apply {
                    place_id = search.place_id
                    formatted_address = search.formatted_address
                    latitude = search.latitude
                    longitude = search.longitude
                    source = search.source
                }
            })
        }
    }

    @JvmStatic
    fun saveLastSearch(activity: Activity, place: PlaceResult) = LastSearchStore.saveLastSearch(place)

    @JvmStatic
    fun deleteLastSearch(activity: Activity, place: PlaceResult, onDeleted: Runnable) =
        LastSearchStore.deleteLastSearch(activity, activity as LifecycleOwner, place, onDeleted)

    /** Searches the addresses matching [query]; the consumer gets their list (Localisation). */
    @JvmStatic
    fun getOnlinePlace(activity: Activity, query: String, consumer: ValueConsumer<Any?>) {
        LastSearchStore.getOnlinePlace(activity, activity as LifecycleOwner, query) { places ->
            consumer.accept((places as List<*>).filterIsInstance<GeoPlace>().map { Localisation(it.lat, it.lng, it.name) })
        }
    }
}
