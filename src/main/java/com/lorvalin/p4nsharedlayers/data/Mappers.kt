/*
 * Converts data between three shapes and the domain entities: network DTOs, local database rows
 * (database.Place, database.Review, PlaceFolder), and a few reverse mappings (Review back to
 * ReviewDto, Place to a JSON object). Every mapper is a pure extension function with no shared
 * state, so they can be called in any order. List variants only map each element through the
 * single-item mapper. The private helpers at the bottom (toBool, assignServices, assignActivities,
 * findPlaceTitle, compareDates) turn the API's string-encoded flags, titles and dates into typed
 * values during DTO mapping.
 */
package com.lorvalin.p4nsharedlayers.data

import com.lorvalin.p4nsharedlayers.data.dto.AdDto
import com.lorvalin.p4nsharedlayers.data.dto.ButtonActionDto
import com.lorvalin.p4nsharedlayers.data.dto.FavoriteFolderDto
import com.lorvalin.p4nsharedlayers.data.dto.MapConfigDto
import com.lorvalin.p4nsharedlayers.data.dto.MenuLinksDto
import com.lorvalin.p4nsharedlayers.data.dto.PhotoDto
import com.lorvalin.p4nsharedlayers.data.dto.PlaceDto
import com.lorvalin.p4nsharedlayers.data.dto.PrivacyDto
import com.lorvalin.p4nsharedlayers.data.dto.ReviewDto
import com.lorvalin.p4nsharedlayers.data.dto.UserDto
import com.lorvalin.p4nsharedlayers.data.dto.UserProfileDto
import com.lorvalin.p4nsharedlayers.data.dto.responses.OfflineConfigResponse
import com.lorvalin.p4nsharedlayers.domain.composition.ButtonAction
import com.lorvalin.p4nsharedlayers.domain.composition.Privacy
import app.net.Url
import com.lorvalin.p4nsharedlayers.domain.entities.Activity
import app.model.Ad
import com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder
import com.lorvalin.p4nsharedlayers.domain.entities.MenuLink
import com.lorvalin.p4nsharedlayers.domain.entities.Photo
import com.lorvalin.p4nsharedlayers.domain.entities.Place
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType
import com.lorvalin.p4nsharedlayers.domain.entities.Review
import com.lorvalin.p4nsharedlayers.domain.entities.ReviewAuthor
import com.lorvalin.p4nsharedlayers.domain.entities.Service
import com.lorvalin.p4nsharedlayers.domain.entities.User
import com.lorvalin.p4nsharedlayers.domain.entities.UserProfile
import com.lorvalin.p4nsharedlayers.domain.entities.UserStatus
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Address
import com.lorvalin.p4nsharedlayers.domain.valueObjects.AppFeatures
import com.lorvalin.p4nsharedlayers.data.dto.responses.IosGpsDto
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Location
import com.lorvalin.p4nsharedlayers.domain.valueObjects.MapConfig
import com.lorvalin.p4nsharedlayers.domain.valueObjects.OfflineConfig
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Zone

import database.PlaceFolder

import kotlin.jvm.JvmName

import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Maps an API place into the domain Place. Flag fields pass through toBool, so only "1" or "true"
 * give true. A null parkingSpotCount becomes 0 and a null dateCreation becomes "", while
 * averageRating, reviewCount and entranceHeightLimit stay null when absent. The title comes from
 * findPlaceTitle, so a non-empty name wins over title. Services and activities come from the
 * individual "1" flags and are null when none is set. customButtons is always null here, whereas
 * the database mapper uses an empty list.
 */
@JvmName("toPlaceEntity")
fun PlaceDto.toEntity(): Place {
    // descriptions always holds all six language keys, and a missing text becomes "". Readers
    // therefore never get null for these keys, but they cannot tell an absent description from an
    // empty one. customCode is filled only when PlaceType.fromCode classifies the raw code as
    // CUSTOM, which is checked separately from the when expression.
    return Place(
        id = this.id,
        title = findPlaceTitle(this.name, this.title),
        type =  when (this.type) {
            "C" -> PlaceType.CAMPING
            "P" -> PlaceType.PARKING
            "AR" -> PlaceType.AIRE_AUTOROUTE
            "OR" -> PlaceType.OFF_ROAD
            "DS" -> PlaceType.EXTRAS_SERVICE
            "PN" -> PlaceType.AIRE_PLEINE_NATURE
            "F" -> PlaceType.FERME
            "EP" -> PlaceType.ENTRE_PARTICULIER
            "ACC_G" -> PlaceType.AIRE_CAMPING_CAR_GRATUITE
            "ACC_P" -> PlaceType.AIRE_CAMPING_CAR_PAYANTE
            "ACC_PR" -> PlaceType.AIRE_CAMPING_CAR_PRIVEE
            "ASS" -> PlaceType.AIRE_STATIONNEMENT_SANS_STAT
            "PSS" -> PlaceType.PARKING_SANS_SERVICES
            "APN" -> PlaceType.AIRE_PICNIC
            "PJ" -> PlaceType.DAY_PARKING

            // Unknown codes keep their raw value beside the CUSTOM type
            else -> PlaceType.CUSTOM
        },
        customCode = if (PlaceType.fromCode(this.type) == PlaceType.CUSTOM) this.type else null,
        location =  Location(
            latitude = this.latitude.toDouble(),
            longitude = this.longitude.toDouble()
        ),
        owner = Place.PlaceOwner(
            this.phone,
            this.mail,
            this.website,
            this.reseaux
        ),
        descriptions = mapOf(
            "fr" to stringOrEmpty(this.descriptionFr),
            "en" to stringOrEmpty(this.descriptionEn),
            "de" to stringOrEmpty(this.descriptionDe),
            "es" to stringOrEmpty(this.descriptionEs),
            "it" to stringOrEmpty(this.descriptionIt),
            "nl" to stringOrEmpty(this.descriptionNl)
        ),
        video = this.video,
        photos = this.photos?.toEntity(),
        services = assignServices(this),
        activities = assignActivities(this),
        creationDate = this.dateCreation ?: "",
        creatorVehicle = this.creatorVehicle,
        address = Address(
            street = this.street,
            city = this.city,
            postalCode = this.zipcode,
            country = this.country,
            countryIso = this.countryIso,
        ),
        creatorId = this.creatorId,
        averageRating = this.averageRating?.toDouble(),
        reviewCount = this.reviewCount?.toInt(),
        isPublic = this.isPublic.toBool(),
        isNatureProtect = this.isNatureProtect.toBool(),
        entranceHeightLimit = this.entranceHeightLimit?.toDouble(),
        isValidatedByAdmin = this.isValidatedByAdmin.toBool(),
        isOnTopOfTheList = this.isOnTopOfTheList.toBool(),
        reviewsAreActive = this.isReviewsActive.toBool(),
        parkingSpotCount = this.parkingSpotCount?.toInt() ?: 0,
        parkingPrice = this.parkingPrice,
        servicesPrice = this.servicesPrice,
        openingHours = this.openingHours,
        terminal = this.terminal,
        creatorUserName = this.creatorUsername,
        hasContactsInfoVisible = this.hasContactsInfoVisible.toBool(),
        online_booking = this.online_booking,
        customButtons = null,

    )
}

/**
 * Each List<...>.toEntity overload has the same JVM signature once generics are erased, so the
 * JvmName annotations are what let them coexist. Order is kept, an empty list maps to an empty
 * list, and an exception from any element aborts the whole mapping.
 */
@JvmName("toPlaceListEntity")
fun List<PlaceDto>.toEntity() : List<Place>{
    return this.map { placeDto ->
        placeDto.toEntity()
    }
}

/**
 * Renames the API's field names (nom, sousTitre, icone, lien, redirect) to domain names and wraps
 * the three link strings in Url. The redirect link becomes clickCountLink.
 */
@JvmName("toMenuLinkEntity")
fun MenuLinksDto.toEntity(): MenuLink{
    return MenuLink(
        id = this.id,
        title = this.nom,
        subtitle = this.sousTitre,
        iconUrl = Url(this.icone),
        link = Url(this.lien),
        clickCountLink = Url(this.redirect)
    )
}

@JvmName("toMenuLinkListEntity")
fun List<MenuLinksDto>.toEntity(): List<MenuLink>{
    return this.map { menuLinkDto ->
        menuLinkDto.toEntity()
    }
}

/**
 * placesIds is one comma-separated string. Empty segments are dropped, so "" gives an empty list
 * and "12,,34," gives ["12", "34"]. Segments are not trimmed, so "1, 2" gives "1" and " 2".
 * maxSize becomes placeCountLimit.
 */
@JvmName("toFavoriteFolderEntity")
fun FavoriteFolderDto.toEntity(): FavoriteFolder {
    return FavoriteFolder(
        id = this.id,
        name = this.name,
        icon = this.icon,
        placeCountLimit = this.maxSize,
        placeIds = this.placesIds.split(",").filter { it.isNotEmpty() }
    )
}

@JvmName("toFavoriteFolderListEntity")
fun List<FavoriteFolderDto>.toEntity(): List<FavoriteFolder>{
    return this.map { favoriteFolderDto ->
        favoriteFolderDto.toEntity()
    }
}

/**
 * Status codes map to UserStatus, and any code not listed, including null, falls back to USER.
 * Null counts become 0. subscriptionEndDate is the later of the two end dates (see compareDates),
 * while monthlyEndDate and yearlyEndDate copy the raw strings unchanged, including any
 * "0000-00-00" value.
 */
@JvmName("toUserEntity")
fun UserDto.toEntity(): User {
    return User(
        id = this.id,
        username = this.username,
        password = this.password,
        email = this.email,
        status = when (this.status) {
            "A" -> UserStatus.ADMIN
            "U" -> UserStatus.USER
            "AV" -> UserStatus.WAITING_VALIDATION
            "SA" -> UserStatus.SUPER_ADMIN
            "AM" -> UserStatus.AMBASSADOR
            else -> UserStatus.USER
        },
        vehicle = this.vehicle,
        creationCount = this.placeCreationCount?.toInt() ?: 0,
        reviewsCount = this.reviewCount?.toInt() ?: 0,
        visitedCount = this.placeVisitCount?.toInt() ?: 0,
        urlYoutube = this.urlYoutube,
        urlInstagram = this.urlInstagram,
        urlFacebook = this.urlFacebook,
        urlWeb = this.urlWeb,
        urlTwitter = this.urlTwitter,
        subscriptionEndDate = compareDates(this.monthlySubscriptionEndDate , this.yearlySubscriptionEndDate),
        monthlyEndDate = this.monthlySubscriptionEndDate,
        yearlyEndDate = this.yearlySubscriptionEndDate,
        )
}

@JvmName("toUserListEntity")
fun List<UserDto>.toEntity(): List<User>{
    return this.map { userDto ->
        userDto.toEntity()
    }
}

/**
 * The author's vehicle takes vehicleType when it is non-null and otherwise authorVehicle. All
 * other fields are copied under their domain names.
 */
@JvmName("toReviewEntity")
fun ReviewDto.toEntity(): Review{
    return Review(
        id = this.id,
        placeId = this.placeId,
        rating = this.rating,
        comment = this.reviewText,
        author = ReviewAuthor(
            id = this.authorId,
            username = this.authorUsername,
            vehicle = this.vehicleType ?: this.authorVehicle,
            urlWeb = this.authorWebUrl,
            urlFacebook = this.authorFacebookUrl,
            urlInstagram = this.authorInstagramUrl,
            urlYoutube = this.authorYoutubeUrl,
            urlTwitter = this.authorTwitterUrl,
        ),
        creationDate = this.reviewDate
    )
}

@JvmName("toReviewListEntity")
fun List<ReviewDto>.toEntity(): List<Review>{
    return this.map { reviewDto ->
        reviewDto.toEntity()
    }
}

@JvmName("toReviewListDto")
fun List<Review>.toDto(): List<ReviewDto>{
    return this.map { review ->
        review.toDto()
    }
}

/**
 * Reverse of ReviewDto.toEntity. The author's vehicle is written only to authorVehicle, and
 * vehicleType is not passed, so it takes ReviewDto's constructor default.
 */
fun Review.toDto(): ReviewDto {
        return ReviewDto(
            authorFacebookUrl =  this.author.urlFacebook,
            authorWebUrl = this.author.urlWeb,
            authorUsername = this.author.username,
            authorInstagramUrl = this.author.urlInstagram,
            authorVehicle = this.author.vehicle,
            authorId = this.author.id,
            authorYoutubeUrl = this.author.urlYoutube,
            placeId = this.placeId,
            authorTwitterUrl = this.author.urlTwitter,
            reviewText = this.comment,
            reviewDate =  this.creationDate,
            rating = this.rating,
            id = this.id,
        )
}

/**
 * HIDDEN deprecation keeps this function in the compiled output but makes it unresolvable from
 * Kotlin source, so Kotlin calls with this receiver never bind to it.
 */
@Deprecated("DtoEntityMappersKt.kt's MapConfigDto.toEntity() is the same function", level = DeprecationLevel.HIDDEN)
fun MapConfigDto.toEntity() : MapConfig {
    return MapConfig(
        name = this.name,
        size = this.size,
        imageUrl = Url(this.imageUrl)
    )
}

/**
 * Wraps imageUrl, link and clickCountLink in Url. The other fields are copied as they are.
 */
@JvmName("toAdEntity")
fun AdDto.toEntity(): Ad {
    return Ad(
        id = this.id,
        imageUrl = Url(this.imageUrl),
        type = this.type,
        position = this.position,
        link = Url(this.link),
        width = this.width,
        height = this.height,
        clickCountLink = Url(this.clickCountLink)
    )
}

@JvmName("toAdListEntity")
fun List<AdDto>.toEntity(): List<Ad>{
    return this.map { adDto ->
        adDto.toEntity()
    }
}

/**
 * Also hidden from Kotlin callers by its HIDDEN deprecation level. It copies all five fields
 * unchanged.
 */
@Deprecated("DtoEntityMappersKt.kt's PrivacyDto.toEntity() holds this name", level = DeprecationLevel.HIDDEN)
fun PrivacyDto.toEntity(): Privacy {
    return Privacy(
        status = this.status,
        version = this.version,
        text = this.text,
        legacy = this.legacy,
        privacy = this.privacy
    )
}

/**
 * Field-for-field copy. PlaceDto.toEntity uses the list overload below for a place's photos.
 */
@JvmName("toPhotoEntity")
fun PhotoDto.toEntity(): Photo{
    return Photo(
        id = this.id,
        authorId = this.authorId,
        link = this.link,
        linkThumbnail = this.linkThumbnail
    )
}

@JvmName("toPhotoListEntity")
fun List<PhotoDto>.toEntity(): List<Photo>{
    return this.map { it.toEntity() }
}

/**
 * Uses the same status table and USER fallback as UserDto.toEntity. The two counts stay strings,
 * with "0" when null. Each subscription date becomes null when it equals "0000-00-00", and a null
 * date stays null. No later-of-two date is computed here.
 */
@JvmName("toUserProfileEntity")
fun UserProfileDto.toEntity(): UserProfile {
    return UserProfile(
        id = this.id,
        username = this.username,
        email = this.email,
        status =  when (this.status) {
            "A" -> UserStatus.ADMIN
            "U" -> UserStatus.USER
            "AV" -> UserStatus.WAITING_VALIDATION
            "SA" -> UserStatus.SUPER_ADMIN
            "AM" -> UserStatus.AMBASSADOR
            else -> UserStatus.USER
        },
        creationDate = this.creationDate,
        placeCreationCount = this.placeCreationCount ?: "0",
        reviewCount = this.reviewCount ?: "0" ,
        vehicle = this.vehicle,
        yearlySubscriptionEndDate = if (this.yearlySubscriptionEndDate != "0000-00-00") this.yearlySubscriptionEndDate else null,
        monthlySubscriptionEndDate = if (this.monthlySubscriptionEndDate != "0000-00-00") this.monthlySubscriptionEndDate else null,
        urlYoutube = this.urlYoutube,
        urlInstagram = this.urlInstagram,
        urlFacebook = this.urlFacebook,
        urlWeb = this.urlWeb,
        urlTwitter = this.urlTwitter
    )
}

@JvmName("toUserProfilesEntity")
fun List<UserProfileDto>.toEntity(): List<UserProfile>{
    return this.map { userProfileDto->
        userProfileDto.toEntity()
    }
}

/**
 * Recurses through subBtnAction, so a chain of nested sub-buttons maps to the same depth and stops
 * at the first null.
 */
@JvmName("toButtonActionEntity")
fun ButtonActionDto.toEntity(): ButtonAction{
    return ButtonAction(
        id = this.id,
        text = this.text,
        title = this.title,
        link = this.link,
        textColor = this.textColor,
        subtitle = this.subtitle,
        backgroundColor = this.backgroundColor,
        borderColor = this.borderColor,
        popupTitle = this.popupTitle,
        subtitleRight = this.subtitleRight,
        subtitleColor = this.subtitleColor,
        icon = this.icon,
        subButtonAction =  this.subBtnAction?.toEntity()
    )
}

@JvmName("toButtonActionListEntity")
fun List<ButtonActionDto>.toEntity(): List<ButtonAction>{
    return this.map { buttonActionDto ->
        buttonActionDto.toEntity()
    }
}

/**
 * Maps a stored folder row. The numeric id becomes a String, place_count_limit is narrowed with
 * toInt, and a null place_ids gives an empty list. Otherwise the comma splitting and empty-segment
 * filtering match FavoriteFolderDto.toEntity.
 */
@JvmName("FromDatabaseToFavoriteFolderEntity")
fun PlaceFolder.toEntity(): FavoriteFolder {
    return FavoriteFolder(
        id= this.id.toString(),
        name = this.name,
        icon = this.icon,
        placeCountLimit = this.place_count_limit.toInt(),
        placeIds = this.place_ids?.split(",")?.filter{it.isNotEmpty()} ?: emptyList()
    )
}

/**
 * Maps a stored place row. Unlike the DTO path, photos, services, activities and customButtons are
 * always empty lists here, never null. Owner fields become "" when null, and the title is taken as
 * it is, with no findPlaceTitle fallback. Latitude, longitude and the flags are used directly with
 * no string parsing.
 */
@JvmName("FromDatabaseToPlaceEntity")
fun database.Place.toEntity(): Place{
    return Place(
        id = this.id.toString(),
        title = this.title,
        type =  when (this.type) {
            "C" -> PlaceType.CAMPING
            "P" -> PlaceType.PARKING
            "AR" -> PlaceType.AIRE_AUTOROUTE
            "OR" -> PlaceType.OFF_ROAD
            "DS" -> PlaceType.EXTRAS_SERVICE
            "PN" -> PlaceType.AIRE_PLEINE_NATURE
            "F" -> PlaceType.FERME
            "EP" -> PlaceType.ENTRE_PARTICULIER
            "ACC_G" -> PlaceType.AIRE_CAMPING_CAR_GRATUITE
            "ACC_P" -> PlaceType.AIRE_CAMPING_CAR_PAYANTE
            "ACC_PR" -> PlaceType.AIRE_CAMPING_CAR_PRIVEE
            "ASS" -> PlaceType.AIRE_STATIONNEMENT_SANS_STAT
            "PSS" -> PlaceType.PARKING_SANS_SERVICES
            "APN" -> PlaceType.AIRE_PICNIC
            "PJ" -> PlaceType.DAY_PARKING

            // Unknown codes keep their raw value beside the CUSTOM type
            else -> PlaceType.CUSTOM
        },
        customCode = if (PlaceType.fromCode(this.type) == PlaceType.CUSTOM) this.type else null,
        location =  Location(
            latitude = this.latitude,
            longitude = this.longitude
        ),
        owner = Place.PlaceOwner(
            phone = this.ownerPhone.orEmpty(),
            mail = this.ownerMail.orEmpty(),
            web = this.ownerWeb.orEmpty(),
            socialNetwork = this.ownerSocialNetwork.orEmpty()
        ),
        descriptions = mapOf(
            "fr" to stringOrEmpty(this.description_fr),
            "en" to stringOrEmpty(this.description_en),
            "de" to stringOrEmpty(this.description_de),
            "es" to stringOrEmpty(this.description_es),
            "it" to stringOrEmpty(this.description_it),
            "nl" to stringOrEmpty(this.description_nl)
        ),
        video = this.video,
        photos = emptyList(),
        services = emptyList(),
        activities =  emptyList(),
        creationDate = this.creationDate,
        creatorVehicle = this.creatorVehicle,
        address = Address(
            street = this.street,
            city = this.city,
            postalCode = this.postalCode,
            country = this.country,
            countryIso = this.countryIso,
        ),
        creatorId = this.creatorId,
        averageRating = this.averageRating,
        reviewCount = this.reviewCount?.toInt(),
        isPublic = this.isPublic,
        isNatureProtect = this.isNatureProtect,
        entranceHeightLimit = this.entranceHeightLimit,
        isValidatedByAdmin = this.isValidatedByAdmin,
        isOnTopOfTheList = this.isOnTopOfTheList,
        reviewsAreActive = this.reviewsAreActive,
        parkingSpotCount = this.parkingSpotCount.toInt(),
        parkingPrice = this.parkingPrice,
        servicesPrice = this.servicesPrice,
        openingHours = this.openingHours,
        terminal = this.terminal,
        creatorUserName = this.creatorUserName,
        hasContactsInfoVisible = this.hasContactsInfoVisible,
        online_booking = this.online_booking,
        customButtons = emptyList(),
    )
}

/**
 * Converts the row's id, rating and placeId to strings, because the domain Review stores them as
 * text.
 */
@JvmName("FromDatabaseToReviewEntity")
fun database.Review.toEntity(): Review {
    return Review(
        id = this.id.toString(),
        comment = this.comment,
        rating = this.rating.toString(),
        placeId = this.placeId.toString(),
        creationDate = this.creationDate,
        author = ReviewAuthor(
            id = this.authorId,
            username = this.authorUsername ,
            vehicle = this.authorVehicle ,
            urlYoutube = this.authorUrlYoutube ,
            urlInstagram = this.authorUrlInstagram ,
            urlWeb =this.authorUrlWeb ,
            urlFacebook =this.authorUrlFacebook ,
            urlTwitter =this.authorUrlTwitter ,
        )
    )
}

/**
 * Hidden from Kotlin callers like the other deprecated mappers. iosGps entries are copied into new
 * IosGpsDto objects, and zones rename nom to name while copying their remaining fields.
 */
@Deprecated("DtoEntityMappersKt.kt's OfflineConfigResponse.toEntity() is the same function", level = DeprecationLevel.HIDDEN)
fun OfflineConfigResponse.toEntity(): OfflineConfig{
    return OfflineConfig(
        iosGps = this.iosGps.map{ ios ->
            IosGpsDto(
                pro = ios.pro,
                id = ios.id,
                nom = ios.nom,
                protocole = ios.protocole,
                canOpen = ios.canOpen
            )
        },
        appFeatures = AppFeatures(
            showPinsAv = this.appFeatures.showPinsAv,
            switchMapListeAuto = this.appFeatures.switchMapListeAuto,
            userRatingPopup = this.appFeatures.userRatingPopup
        ),
        zones = this.zones.map { zoneDto ->
            Zone(
                id = zoneDto.id,
                name = zoneDto.nom,
                accuracy = zoneDto.accuracy,
                n = zoneDto.n,
                e = zoneDto.e,
                s = zoneDto.s,
                w = zoneDto.w,
                size = zoneDto.size
            )
        }
    )
}


/**
 * Returns the later of the two subscription end dates, ignoring missing or "0000-00-00" values.
 */
private fun compareDates(monthDate: String?, yearDate: String?): String?{
    // Treats null and "0000-00-00" alike as no date. If neither subscription has a real date, the
    // result is null.
    return if ((monthDate == null || monthDate == "0000-00-00") && (yearDate == null  || yearDate == "0000-00-00")){
        null
    }else{
        // Only the yearly date is real, so it is returned without parsing.
        if (monthDate == null || monthDate == "0000-00-00"){
            yearDate
        }else{
            // Only the monthly date is real, so it is returned without parsing.
            if (yearDate == null  || yearDate == "0000-00-00"){
                monthDate
            } else{
                // Both dates are parsed only here. LocalDate.parse expects ISO yyyy-MM-dd text and
                // throws on anything else, and that exception leaves UserDto.toEntity.
                val month = LocalDate.parse(monthDate)
                val year = LocalDate.parse(yearDate)
                // On equal dates the monthly string is returned. Either way the original string is
                // returned, not a reformatted date.
                return if (month >= year){
                    monthDate
                }else{
                    yearDate
                }
            }
        }
    }
}

/**
 * Adds an Activity for each PlaceDto flag that equals exactly "1". Unlike toBool, "true" does not
 * count. The list follows the order of these checks, not the enum order.
 */
private fun assignActivities(placeDto: PlaceDto): List<Activity>?{
    val activities = mutableListOf<Activity>()

    if (placeDto.jeuxEnfants == "1"){
        activities.add(Activity.JEUX_ENFANTS)
    }
    if (placeDto.pointDeVue == "1"){
        activities.add(Activity.POINT_DE_VUE)
    }
    if (placeDto.baignade == "1"){
        activities.add(Activity.BAIGNADE)
    }
    if (placeDto.escalade == "1"){
        activities.add(Activity.ESCALADE)
    }
    if (placeDto.eauxVives == "1"){
        activities.add(Activity.EAUX_VIVES)
    }
    if (placeDto.peche == "1"){
        activities.add(Activity.PECHE)
    }
    if (placeDto.pechePied == "1"){
        activities.add(Activity.PECHE_PIED)
    }
    if (placeDto.rando == "1"){
        activities.add(Activity.RANDO)
    }
    if (placeDto.visites == "1"){
        activities.add(Activity.VISITES)
    }
    if (placeDto.vtt == "1"){
        activities.add(Activity.VTT)
    }
    if (placeDto.windsurf == "1"){
        activities.add(Activity.WINDSURF)
    }
    if (placeDto.moto == "1"){
        activities.add(Activity.MOTO)
    }

    // Returns null instead of an empty list, so Place.activities being null means no activity flag
    // was set.
    return if (activities.isEmpty()) null else activities
}

/**
 * Same pattern as assignActivities across 17 service flags. Only exactly "1" adds a service, and
 * the result follows the order of the checks.
 */
private fun assignServices(placeDto: PlaceDto): List<Service>?{
    val services = mutableListOf<Service>()

    if (placeDto.eauNoire == "1"){
        services.add(Service.EAU_NOIRE)
    }
    if (placeDto.eauUsee == "1"){
        services.add(Service.EAU_USEE)
    }
    if (placeDto.electricite == "1"){
        services.add(Service.ELECTRICITE)
    }
    if (placeDto.wifi == "1"){
        services.add(Service.WIFI)
    }
    if (placeDto.poubelle == "1"){
        services.add(Service.POUBELLE)
    }
    if (placeDto.boulangerie == "1"){
        services.add(Service.BOULANGERIE)
    }
    if (placeDto.wcPublic == "1"){
        services.add(Service.WC_PUBLIC)
    }
    if (placeDto.douche == "1"){
        services.add(Service.DOUCHE)
    }
    if (placeDto.caravaneige == "1"){
        services.add(Service.CARAVANEIGE)
    }
    if (placeDto.animaux == "1"){
        services.add(Service.ANIMAUX)
    }
    if (placeDto.piscine == "1"){
        services.add(Service.PISCINE)
    }
    if (placeDto.laverie == "1"){
        services.add(Service.LAVERIE)
    }
    if (placeDto.gpl == "1"){
        services.add(Service.GPL)
    }
    if (placeDto.gaz == "1"){
        services.add(Service.GAZ)
    }
    if (placeDto.donneesMobile == "1"){
        services.add(Service.DONNEES_MOBILE)
    }
    if (placeDto.lavage == "1"){
        services.add(Service.LAVAGE)
    }
    if (placeDto.pointEau == "1"){
        services.add(Service.POINT_EAU)
    }
    // Like assignActivities, returns null rather than an empty list when no service is present.
    return if (services.isEmpty()) null else services
}

/**
 * Picks the title. Example: name "Lac", title "X" gives "Lac"; name "" and title "X" gives "X";
 * name null and title null gives "".
 */
private fun findPlaceTitle(name: String?, title: String?): String{
    return when {
        name.isNullOrEmpty() -> title ?: ""
        else -> name
    }
}

// The API encodes flags as "1" or "true"
private fun String?.toBool(): Boolean {
    // Only the exact strings "1" and "true" give true. "TRUE", "yes", "0", "" and null all give
    // false.
    return this?.let { it == "1" || it == "true" } ?: false
}

/**
 * Public wrapper around orEmpty. It is used for each description on both the DTO and database
 * paths.
 */
fun stringOrEmpty(string: String?): String{
    return string.orEmpty()
}



/**
 * Builds the flat JSON object for a place, using the API's French key names. On the JVM it is
 * exposed as toPlaceDto. A null value given to put becomes JSON null, so nullable fields are still
 * written as keys. Services and activities are expanded into one "1"/"0" key per enum entry.
 */
@JvmName("toPlaceDto")
fun Place.toJson(): JsonObject{
    return buildJsonObject {
        put("id", this@toJson.id)
        put("latitude", this@toJson.location.latitude)
        put("longitude", this@toJson.location.longitude)
        put("titre", this@toJson.title)
        // A stored raw customCode takes priority over the enum's code, so a place that came in
        // with an unknown code is sent back with that same code.
        put("code", this@toJson.customCode ?: this@toJson.type.codee)
        // Missing description keys are sent as "". Maps built by the mappers above always contain
        // all six keys.
        put("description_fr", this@toJson.descriptions["fr"] ?: "")
        put("description_de", this@toJson.descriptions["de"] ?: "")
        put("description_nl", this@toJson.descriptions["nl"] ?: "")
        put("description_en", this@toJson.descriptions["en"] ?: "")
        put("description_it", this@toJson.descriptions["it"] ?: "")
        put("description_es", this@toJson.descriptions["es"] ?: "")
        put("utilisateur_creation", this@toJson.creatorUserName)
        // Sends the photo count, with 0 when photos is null.
        put("nb_photos", this@toJson.photos?.size ?: 0)
        put("prix_services", this@toJson.servicesPrice)
        put("prix_stationnement", this@toJson.parkingPrice)
        put("nb_places", this@toJson.parkingSpotCount)
        // Removes every "B_" substring and uppercases the rest. For example, "B_abc" becomes
        // "ABC". The replacement is case-sensitive, so "b_abc" becomes "B_ABC".
        put("borne", this@toJson.terminal?.replace("B_", "")?.uppercase())
        put("date_fermeture", this@toJson.openingHours)
        put("route", this@toJson.address.street)
        put("ville", this@toJson.address.city)
        put("code_postal", this@toJson.address.postalCode)
        put("pays", this@toJson.address.country)
        put("pays_iso", this@toJson.address.countryIso)
        // owner is nullable here, and each owner field is sent as "" when missing.
        put("tel", this@toJson.owner?.phone ?: "")
        put("mail", this@toJson.owner?.mail ?: "")
        put("site_internet", this@toJson.owner?.web ?: "")
        put("reseaux", this@toJson.owner?.socialNetwork ?: "")
        put("publique", this@toJson.isPublic)
        put("video", this@toJson.video)
        // Logo, offre and pi_code are constant values, not fields of Place.
        put("Logo", false)
        put("offre", "")
        put("pi_code", "")
        put("user_id", this@toJson.creatorId)
        put("user_vehicule", this@toJson.creatorVehicle)
        val hauteurLimite = this@toJson.entranceHeightLimit
        // The key is left out for a null, zero or negative limit, so hauteur_limite appears only
        // when a positive limit exists.
        if (hauteurLimite != null && hauteurLimite > 0) {
            put("hauteur_limite", hauteurLimite )
        }
        // Writes every Service entry under its lowercased enum name, for example WC_PUBLIC becomes
        // "wc_public". The value is "1" when the place lists it and "0" otherwise, so null
        // services sends all zeros.
        Service.entries.forEach { service ->
            if(this@toJson.services?.contains(service) == true) put(service.name.lowercase(), "1") else put(service.name.lowercase(), "0")
        }
        // Same expansion for every Activity entry. The keys come from the enum names, so renaming
        // an enum constant changes the JSON key.
        Activity.entries.forEach { activity ->
            if (this@toJson.activities?.contains(activity) == true) put(activity.name.lowercase(), "1") else put(activity.name.lowercase(), "0")
        }
    }
}
