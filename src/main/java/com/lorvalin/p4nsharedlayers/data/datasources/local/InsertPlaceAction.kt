package com.lorvalin.p4nsharedlayers.data.datasources.local

import app.model.Place
import com.lorvalin.p4nsharedlayers.AppDatabase

internal class InsertPlaceAction(
    private val dataSource: PlaceLocalDataSourceImpl,
    private val place: Place
) : suspend (AppDatabase) -> Unit {

    // the passed database is ignored; the data source's own database is used
    override suspend fun invoke(db: AppDatabase) {
        dataSource.database.placeQueries.insertPlace(
            id = place.id.toLong(),
            title = place.title,
            code = place.customCode ?: place.type.codee,
            longitude = place.location.longitude,
            latitude = place.location.latitude,
            owner_phone = place.owner?.phone,
            owner_mail = place.owner?.mail,
            owner_web = place.owner?.web,
            owner_social_network = place.owner?.socialNetwork,
            description_fr = place.descriptions.get("fr") as String?,
            description_en = place.descriptions.get("en") as String?,
            description_es = place.descriptions.get("es") as String?,
            description_de = place.descriptions.get("de") as String?,
            description_nl = place.descriptions.get("nl") as String?,
            description_it = place.descriptions.get("it") as String?,
            // every element is rendered as ","
            activities = place.activities?.joinToString { "," },
            services = place.services?.joinToString { "," },
            video = place.video,
            isValidatedByAdmin = place.isValidatedByAdmin,
            isOnTopOfList = place.isOnTopOfTheList,
            hasContactsInfoVisible = place.hasContactsInfoVisible,
            entranceHeightLimit = place.entranceHeightLimit,
            parkingPrice = place.parkingPrice ?: "",
            servicesPrice = place.servicesPrice ?: "",
            parkingSpotCount = place.parkingSpotCount,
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
