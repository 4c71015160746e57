/*
 * Models a listed place with its type, location, media, prices, owner contacts and review summary,
 * and derives access rules from its type. isBlocked, isProtected and isServiceRequired each test
 * the type against fixed sets of PlaceType values, and isBlocked also looks at login state and
 * admin validation. Two List<Place> extensions compute a selection's mean coordinate and a padded
 * bounding box around it.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

import com.lorvalin.p4nsharedlayers.domain.composition.ButtonAction
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Address
import com.lorvalin.p4nsharedlayers.domain.valueObjects.BoundingBox
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Location

data class Place(
    val id: String,
    val title: String,
    val type: PlaceType,
    val location: Location,
    val photos: List<Photo>?,
    val owner: PlaceOwner?,
    val descriptions: Map<String, String> = mapOf("fr" to "", "en" to "", "es" to "", "de" to "", "nl" to "", "it" to ""),
    val services: List<Service>?,
    val activities: List<Activity>?,
    val video: String?,
    val isValidatedByAdmin: Boolean,
    val isOnTopOfTheList: Boolean,
    val hasContactsInfoVisible: Boolean,
    val entranceHeightLimit: Double?,
    val parkingPrice: String?,
    val servicesPrice: String?,
    val parkingSpotCount: Int,
    val terminal: String?,
    val openingHours: String?,
    val creatorUserName: String,
    val creatorId: String,
    val address: Address,
    val creationDate: String,
    val creatorVehicle: String,
    val online_booking: Boolean?,
    val averageRating: Double?,
    val reviewCount: Int?,
    val reviewsAreActive: Boolean,
    val customButtons: List<ButtonAction>?,
    val isPublic: Boolean,
    val isNatureProtect: Boolean,
    val customCode: String? = null
) {
    /**
     * Logged-in users are never blocked; otherwise the place is blocked if its type is one of four
     * types, or if it is neither admin-validated nor on top of the list.
     */
    fun isBlocked(isLogged: Boolean): Boolean {
        // The else branch covers the whole || chain, and && binds tighter than ||, so the last
        // term reads (!isValidatedByAdmin && !isOnTopOfTheList).
        return if (isLogged) false else type == PlaceType.AIRE_PLEINE_NATURE
                || type == PlaceType.AIRE_PICNIC
                || type == PlaceType.OFF_ROAD || type == PlaceType.DAY_PARKING
                || !isValidatedByAdmin && !isOnTopOfTheList
    }

    fun isCustomType(): Boolean {
        return type == PlaceType.CUSTOM
    }

    fun isProtected(): Boolean {
        return type == PlaceType.AIRE_PLEINE_NATURE
                || type == PlaceType.AIRE_PICNIC
                || type == PlaceType.EXTRAS_SERVICE
                || type == PlaceType.PARKING
                || type == PlaceType.OFF_ROAD
                || type == PlaceType.DAY_PARKING
    }

    fun isServiceRequired(): Boolean {
        return type == PlaceType.AIRE_CAMPING_CAR_PAYANTE
                || type == PlaceType.AIRE_CAMPING_CAR_PRIVEE
                || type == PlaceType.EXTRAS_SERVICE
                || type == PlaceType.AIRE_CAMPING_CAR_GRATUITE
                || type == PlaceType.CAMPING
                || type == PlaceType.AIRE_STATIONNEMENT_SANS_STAT
    }

    data class PlaceOwner(
        var phone: String,
        var mail: String,
        var web: String,
        var socialNetwork: String?
    )
}

/**
 * Averages latitudes and longitudes separately, so places at (10, 20) and (12, 24) give (11, 22);
 * an empty list divides 0.0 by 0 and yields NaN coordinates.
 */
fun List<Place>.getSelectionCenter(): Location {
    var latitudeSum = 0.0
    var longitudeSum = 0.0

    for (place in this) {
        latitudeSum += place.location.latitude
        longitudeSum += place.location.longitude
    }

    val centerLatitude = latitudeSum / this.size
    val centerLongitude = longitudeSum / this.size

    return Location(centerLatitude, centerLongitude)
}

fun List<Place>.toBoundingBox(): BoundingBox {
    // Starts outside any valid coordinate so the first place sets every bound; an empty list
    // leaves ne at (-199, -198) and sw at (199, 198).
    var maxLatitude = -200.0
    var minLatitude = 200.0
    var minLongitude = 200.0
    var maxLongitude = -200.0

    for (place in this) {
        maxLatitude = Math.max(maxLatitude, place.location.latitude)
        minLatitude = Math.min(minLatitude, place.location.latitude)

        maxLongitude = Math.max(maxLongitude, place.location.longitude)
        minLongitude = Math.min(minLongitude, place.location.longitude)
    }

    // Pad the box by one degree of latitude and two degrees of longitude
    val ne = Location(maxLatitude + 1, maxLongitude + 2)
    // For example, places at (45, 5) and (47, 7) give ne (48, 9) and sw (44, 3).
    val sw = Location(minLatitude - 1, minLongitude - 2)

    return BoundingBox(ne, sw)
}
