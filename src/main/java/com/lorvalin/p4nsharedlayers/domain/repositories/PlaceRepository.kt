/*
 * Declares suspend operations for places: searching around a point, along an itinerary or with
 * filters, listing places by folder, user or custom map, geocoding, fetching details and photos,
 * and creating, reporting and deleting places and photos. Every result is a ResultWrapper with
 * LegacyErrorMessage as the error side. Most write calls return NothingResponse, while addPlace
 * returns a String. The companion object looks up the implementation through Koin and forwards
 * every interface method with the same signature, so a Koin definition must exist before any
 * companion call.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlacePopup
import com.lorvalin.p4nsharedlayers.domain.composition.ButtonAction
import app.model.Ad
import com.lorvalin.p4nsharedlayers.domain.entities.Photo
import com.lorvalin.p4nsharedlayers.domain.entities.Place
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Localisation
import kotlin.Pair
import kotlin.Triple
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

interface PlaceRepository {
    /**
     * Takes coordinates as Double, whereas getPlacesFiltered takes them as String, so callers must
     * convert them accordingly.
     */
    suspend fun getPlaceAroundMe(
        latitude: Double,
        longitude: Double
    ): ResultWrapper<List<Place>, LegacyErrorMessage>

    /**
     * Only the four category filters accept null. Coordinates and distance are passed as strings,
     * and heightLimit is passed as a Double.
     */
    suspend fun getPlacesFiltered(
        latitude: String,
        longitude: String,
        heightLimit: Double,
        distance: String,
        types: String?,
        services: String?,
        activities: String?,
        ratings: String?,
        openAllYear: Boolean,
        booking: Boolean
    ): ResultWrapper<List<Place>, LegacyErrorMessage>

    suspend fun fromFolder(folderId: String): ResultWrapper<List<Place>, LegacyErrorMessage>
    suspend fun getPlacesVisited(userId: String): ResultWrapper<List<Place>, LegacyErrorMessage>
    suspend fun getPlacesCommented(userId: String): ResultWrapper<List<Place>, LegacyErrorMessage>
    suspend fun getPlacesCreated(userId: String): ResultWrapper<List<Place>, LegacyErrorMessage>
    suspend fun alertPlace(
        placeId: String,
        username: String,
        type: String,
        description: String
    ): ResultWrapper<NothingResponse, LegacyErrorMessage>

    suspend fun deletePlace(placeId: String): ResultWrapper<NothingResponse, LegacyErrorMessage>
    /**
     * Takes the same filters as getPlacesFiltered, but all of them are non-null. The search area
     * is given as a polygon string instead of a point and a distance.
     */
    suspend fun getPLacesAroundItinerary(
        heightLimit: Double,
        types: String,
        services: String,
        activities: String,
        ratings: String,
        polygon: String,
        openAllYear: Boolean,
        booking: Boolean
    ): ResultWrapper<List<Place>, LegacyErrorMessage>

    suspend fun geocoding(search: String): ResultWrapper<List<Localisation>, LegacyErrorMessage>

    suspend fun get(placeId: String): ResultWrapper<Place, LegacyErrorMessage>
    /**
     * Bundles three results in one call: the button actions, the popup data and an Ad, read by
     * position as first, second and third.
     */
    suspend fun getInfo(placeId: String): ResultWrapper<Triple<List<ButtonAction>, PlacePopup, Ad>, LegacyErrorMessage>
    suspend fun getPhotos(placeId: String): ResultWrapper<List<Photo>, LegacyErrorMessage>
    /**
     * The Pair's first element is a String returned alongside the places for the given mapId.
     */
    suspend fun getPlacesForCustomMap(mapId: String): ResultWrapper<Pair<String, List<Place>>, LegacyErrorMessage>
    /**
     * Photo content arrives as a List<Int> rather than a ByteArray, despite the parameter name.
     */
    suspend fun addPhoto(
        placeId: String,
        byteArray: List<Int>,
    ): ResultWrapper<NothingResponse, LegacyErrorMessage>
    /**
     * On success this yields a String rather than a NothingResponse or a Place.
     */
    suspend fun addPlace(
        place: Place,
    ): ResultWrapper<String, LegacyErrorMessage>
    /**
     * Success carries only a NothingResponse, so callers learn the outcome of the step check from
     * success versus error alone.
     */
    suspend fun placeCreationCheckStep(
        place: Place,
        step: String
    ): ResultWrapper<NothingResponse, LegacyErrorMessage>
    suspend fun deletePhoto(photoId: String): ResultWrapper<NothingResponse, LegacyErrorMessage>

    companion object : KoinComponent {
        // Resolved from Koin on every call
        fun instance(): PlaceRepository = get()
        suspend fun getPlaceAroundMe(
            latitude: Double,
            longitude: Double
        ): ResultWrapper<List<Place>, LegacyErrorMessage> = instance().getPlaceAroundMe(
            latitude,
            longitude
        )

        // Uses named arguments, so reordering the interface parameters keeps values matched. The
        // positional forwarders below do not have this protection.
        suspend fun getPlacesFiltered(
            latitude: String,
            longitude: String,
            heightLimit: Double,
            distance: String,
            types: String?,
            services: String?,
            activities: String?,
            ratings: String?,
            openAllYear: Boolean,
            booking: Boolean
        ): ResultWrapper<List<Place>, LegacyErrorMessage> = instance().getPlacesFiltered(
            latitude = latitude,
            longitude = longitude,
            heightLimit = heightLimit,
            distance = distance,
            types = types,
            services = services,
            activities = activities,
            ratings = ratings,
            openAllYear = openAllYear,
            booking = booking
        )
        suspend fun fromFolder(folderId: String): ResultWrapper<List<Place>, LegacyErrorMessage> =
            instance().fromFolder(folderId)
        suspend fun getPlacesVisited(userId: String): ResultWrapper<List<Place>, LegacyErrorMessage> = instance().getPlacesVisited(userId)
        suspend fun getPlacesCommented(userId: String): ResultWrapper<List<Place>, LegacyErrorMessage> = instance().getPlacesCommented(userId)
        suspend fun getPlacesCreated(userId: String): ResultWrapper<List<Place>, LegacyErrorMessage> = instance().getPlacesCreated(userId)
        // Forwards four String arguments by position, so swapping the parameter order in either
        // signature would silently swap values.
        suspend fun alertPlace(
            placeId: String,
            username: String,
            type: String,
            description: String
        ): ResultWrapper<NothingResponse, LegacyErrorMessage> = instance().alertPlace(placeId, username, type, description)
        suspend fun deletePlace(placeId: String): ResultWrapper<NothingResponse, LegacyErrorMessage> = instance().deletePlace(placeId)
        suspend fun getPLacesAroundItinerary(
            heightLimit: Double,
            types: String,
            services: String,
            activities: String,
            ratings: String,
            polygon: String,
            openAllYear: Boolean,
            booking: Boolean
        ): ResultWrapper<List<Place>, LegacyErrorMessage> {
            // This positional call passes five consecutive String arguments, so their order must
            // match the interface exactly.
            return instance().getPLacesAroundItinerary(heightLimit, types, services, activities, ratings, polygon, openAllYear, booking)
        }
        suspend fun geocoding(search: String): ResultWrapper<List<Localisation>, LegacyErrorMessage> = instance().geocoding(search)

        suspend fun get(placeId: String): ResultWrapper<Place, LegacyErrorMessage> = instance().get(placeId)
        suspend fun getInfo(placeId: String): ResultWrapper<Triple<List<ButtonAction>, PlacePopup, Ad>, LegacyErrorMessage> = instance().getInfo(
            placeId
        )

        suspend fun getPhotos(placeId: String): ResultWrapper<List<Photo>, LegacyErrorMessage> =
            instance().getPhotos(placeId)
        suspend fun getPlacesForCustomMap(mapId: String): ResultWrapper<Pair<String, List<Place>>, LegacyErrorMessage> = instance().getPlacesForCustomMap(mapId)
        suspend fun addPhoto(
            placeId: String,
            byteArray: List<Int>,
        ): ResultWrapper<NothingResponse, LegacyErrorMessage> = instance().addPhoto(placeId, byteArray)
        suspend fun addPlace(
            place: Place
        ): ResultWrapper<String, LegacyErrorMessage> = instance().addPlace(place)
        // Place and step have different types, so a positional mix-up here would fail to compile.
        suspend fun placeCreationCheckStep(place: Place, step: String): ResultWrapper<NothingResponse, LegacyErrorMessage> = instance().placeCreationCheckStep(place, step)
        suspend fun deletePhoto(photoId: String): ResultWrapper<NothingResponse, LegacyErrorMessage> = instance().deletePhoto(photoId)
    }
}
