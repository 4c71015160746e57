package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.Database
import com.lorvalin.p4nsharedlayers.domain.entities.Place

internal class PlaceDaoDelightInsertPlaceClosure2(
    private val delight: PlaceDaoDelight,
    private val place: Place
) : suspend (Database) -> Unit {
    // Writes through the DAO's own database rather than the passed one.
    override suspend fun invoke(database: Database) {
        delight.database.placeQueries.insertPlace(
            placeId = place.id.toLong(),
            title = place.title,
            type = place.type.codee,
            latitude = place.location.latitude,
            longitude = place.location.longitude,
            contacts = place.owner?.phone,
            email = place.owner?.mail,
            website = place.owner?.web,
            social_network = place.owner?.socialNetwork,
            desc_french = place.descriptions["fr"],
            desc_english = place.descriptions["en"],
            desc_spanish = place.descriptions["es"],
            desc_german = place.descriptions["de"],
            desc_dutch = place.descriptions["nl"],
            desc_italian = place.descriptions["it"],
            // Each element is written as a single "," joined by the default ", " separator.
            services = place.services?.joinToString { "," },
            activities = place.activities?.joinToString { "," },
            video = place.video,
            is_validated_by_admin = place.isValidatedByAdmin,
            isOnTopOfTheList = place.isOnTopOfTheList,
            has_contact_info_visible = place.hasContactsInfoVisible,
            entranceHeightLimit = place.entranceHeightLimit,
            parking_price = place.parkingPrice ?: "",
            services_price = place.servicesPrice ?: "",
            parking_slots = place.parkingSpotCount,
            terminal = place.terminal,
            opening_hours = place.openingHours ?: "",
            creator_name = place.creatorUserName,
            creator_user_id = place.creatorId,
            country_iso = place.address.countryIso ?: "",
            country = place.address.country ?: "",
            city = place.address.city ?: "",
            postal_code = place.address.postalCode ?: "",
            street = place.address.street ?: "",
            count_feedback = place.reviewCount?.toLong(),
            average_feedback = place.averageRating,
            creation_date = place.creationDate,
            creator_vehicle_id = place.creatorVehicle,
            reviews_are_active = place.reviewsAreActive,
            is_public = place.isPublic,
            nature_protect = place.isNatureProtect,
            online_booking = place.online_booking ?: false
        )
    }
}
