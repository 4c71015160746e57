/*
 * Writes one domain Place into the local place table by flattening it into the columns of the
 * insertPlace query. Owner contacts, six language descriptions and address parts become separate
 * columns. The lists of services and activities are each stored as a single string.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.Database
import com.lorvalin.p4nsharedlayers.domain.entities.Place

/**
 * The place is captured at construction, so invoking this twice calls insertPlace twice with the
 * same id.
 */
internal class PlaceDaoDelightInsertPlaceClosure2(
    private val delight: PlaceDaoDelight,
    private val place: Place
) : suspend (Database) -> Unit {
    // Writes through the DAO's own database rather than the passed one.
    override suspend fun invoke(database: Database) {
        // place.id must parse as a Long or toLong throws, and a non-null customCode replaces
        // type.codee in the type column. Descriptions are read only under the keys fr, en, es, de,
        // nl and it, so other languages in the map are not stored. Missing owner fields, services,
        // activities and reviewCount stay null. Missing prices, opening hours and address parts
        // become empty strings, and a null online_booking becomes false.
        delight.database.placeQueries.insertPlace(
            id = place.id.toLong(),
            title = place.title,
            type = place.customCode ?: place.type.codee,
            latitude = place.location.latitude,
            longitude = place.location.longitude,
            ownerPhone = place.owner?.phone,
            ownerMail = place.owner?.mail,
            ownerWeb = place.owner?.web,
            ownerSocialNetwork = place.owner?.socialNetwork,
            descriptionFr = place.descriptions["fr"],
            descriptionEn = place.descriptions["en"],
            descriptionEs = place.descriptions["es"],
            descriptionDe = place.descriptions["de"],
            descriptionNl = place.descriptions["nl"],
            descriptionIt = place.descriptions["it"],
            // The codes are joined with ",".
            services = place.services?.joinToString(",") { it.code },
            activities = place.activities?.joinToString(",") { it.code },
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
            reviewCount = place.reviewCount?.toLong(),
            averageRating = place.averageRating,
            creationDate = place.creationDate,
            creatorVehicle = place.creatorVehicle,
            reviewsAreActive = place.reviewsAreActive,
            isPublic = place.isPublic,
            isNatureProtect = place.isNatureProtect,
            onlineBooking = place.online_booking ?: false
        )
    }
}
