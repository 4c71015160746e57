/*
 * Writes one Place into the local place table as a suspend function object. The fields of the
 * Place and its nested owner, location and address objects are flattened into the columns of
 * insertPlace, and the given database parameter is not used.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import app.model.Place
import com.lorvalin.p4nsharedlayers.AppDatabase

internal class InsertPlaceAction(
    private val dataSource: PlaceLocalDataSourceImpl,
    private val place: Place
) : suspend (AppDatabase) -> Unit {

    // the passed database is ignored; the data source's own database is used
    override suspend fun invoke(db: AppDatabase) {
        // type prefers customCode over the type's code. Owner fields become null when owner is
        // null. The prices, opening hours and address parts are stored as "" when null, so a place
        // with no city gets an empty city column. A null online_booking is stored as false. A
        // language missing from descriptions gives null, while a value there that is not a String
        // would make the cast throw ClassCastException.
        dataSource.database.placeQueries.insertPlace(
            id = place.id.toLong(),
            title = place.title,
            type = place.customCode ?: place.type.codee,
            longitude = place.location.longitude,
            latitude = place.location.latitude,
            ownerPhone = place.owner?.phone,
            ownerMail = place.owner?.mail,
            ownerWeb = place.owner?.web,
            ownerSocialNetwork = place.owner?.socialNetwork,
            descriptionFr = place.descriptions.get("fr") as String?,
            descriptionEn = place.descriptions.get("en") as String?,
            descriptionEs = place.descriptions.get("es") as String?,
            descriptionDe = place.descriptions.get("de") as String?,
            descriptionNl = place.descriptions.get("nl") as String?,
            descriptionIt = place.descriptions.get("it") as String?,
            // the codes are joined with ","
            activities = place.activities?.joinToString(",") { it.code },
            services = place.services?.joinToString(",") { it.code },
            video = place.video,
            isValidatedByAdmin = place.isValidatedByAdmin,
            isOnTopOfTheList = place.isOnTopOfTheList,
            hasContactsInfoVisible = place.hasContactsInfoVisible,
            entranceHeightLimit = place.entranceHeightLimit,
            parkingPrice = place.parkingPrice ?: "",
            servicesPrice = place.servicesPrice ?: "",
            parkingSpotCount = place.parkingSpotCount.toLong(),
            terminal = place.terminal,
            openingHours = place.openingHours ?: "",
            creatorUserName = place.creatorUserName,
            creatorId = place.creatorId,
            countryIso = place.address.countryIso ?: "",
            country = place.address.country ?: "",
            city = place.address.city ?: "",
            postalCode = place.address.postalCode ?: "",
            street = place.address.street ?: "",
            creationDate = place.creationDate,
            creatorVehicle = place.creatorVehicle,
            averageRating = place.averageRating,
            reviewCount = place.reviewCount?.toLong(),
            reviewsAreActive = place.reviewsAreActive,
            isPublic = place.isPublic,
            isNatureProtect = place.isNatureProtect,
            onlineBooking = place.online_booking ?: false
        )
    }
}
