/*
 * Converts network DTOs and local database rows into the app's model objects, and converts places
 * and reviews back into a wire shape. Most functions are extension mappers, and each list variant
 * maps every element through its single-item mapper. Place mapping turns flag strings into
 * booleans and turns separate service and activity flag fields into enum lists; toPlaceDto
 * reverses this into a JSON object with French keys and "1"/"0" strings. The user and profile
 * mappers share compareDates, which reads the system clock on each call and picks the later of two
 * subscription end dates that have not yet passed.
 */
package com.lorvalin.p4nsharedlayers.data

import com.lorvalin.p4nsharedlayers.domain.valueObjects.Address
import com.lorvalin.p4nsharedlayers.domain.valueObjects.AppFeatures
import com.lorvalin.p4nsharedlayers.data.dto.responses.IosGpsDto
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Location
import com.lorvalin.p4nsharedlayers.domain.valueObjects.MapConfig
import com.lorvalin.p4nsharedlayers.domain.valueObjects.OfflineConfig
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Zone
import app.model.Activity2
import app.model.Ad
import app.model.FavoriteFolder
import app.model.MenuLink
import app.model.Photo
import app.model.Place
import app.model.Review
import app.model.ReviewAuthor
import app.model.Service2
import app.model.Subscription
import app.model.User
import app.model.UserProfile
import com.lorvalin.p4nsharedlayers.domain.entities.UserStatus
import app.net.CustomButton
import app.net.PrivacyEntity
import app.net.Url
import com.lorvalin.p4nsharedlayers.data.dto.AdDto
import com.lorvalin.p4nsharedlayers.data.dto.ButtonActionDto
import com.lorvalin.p4nsharedlayers.data.dto.FavoriteFolderDto
import com.lorvalin.p4nsharedlayers.data.dto.MapConfigDto
import com.lorvalin.p4nsharedlayers.data.dto.MenuLinksDto
import com.lorvalin.p4nsharedlayers.data.dto.PhotoDto
import com.lorvalin.p4nsharedlayers.data.dto.PlaceDto
import com.lorvalin.p4nsharedlayers.data.dto.PrivacyDto
import com.lorvalin.p4nsharedlayers.data.dto.ReviewDto
import com.lorvalin.p4nsharedlayers.data.dto.SubscriptionDto
import com.lorvalin.p4nsharedlayers.data.dto.UserDto
import com.lorvalin.p4nsharedlayers.data.dto.UserProfileDto
import com.lorvalin.p4nsharedlayers.data.dto.responses.OfflineConfigResponse
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType
import database.PlaceFolder
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// region toButtonActionEntity
fun ButtonActionDto.toButtonActionEntity(): CustomButton = CustomButton(
    id = id,
    text = text,
    title = title,
    link = link,
    textColor = textColor,
    subtitle = subtitle,
    backgroundColor = backgroundColor,
    borderColor = borderColor,
    popupTitle = popupTitle,
    subtitleRight = subtitleRight,
    subtitleColor = subtitleColor,
    icon = icon,
    subButtonAction = subBtnAction?.toButtonActionListEntity()
)

/**
 * The single-item mapper calls this again for its subBtnAction list, so nested buttons are
 * converted recursively to whatever depth the DTO holds. A null subBtnAction stays null rather
 * than becoming an empty list.
 */
fun List<ButtonActionDto>.toButtonActionListEntity() = map { it.toButtonActionEntity() }
// endregion

private fun parseFutureDate(dateStr: String?, today: LocalDate): LocalDate? {
    // The all-zero date string is treated the same as a missing value, so neither reaches the
    // parser.
    if (dateStr == null || dateStr == "0000-00-00") return null
    // Any parse failure yields null instead of throwing, so one malformed end date cannot break
    // the whole user mapping.
    return try {
        val date = LocalDate.parse(dateStr)
        // The comparison uses >=, so a date equal to today still counts as active; yesterday's
        // date returns null.
        if (date >= today) date else null
    } catch (e: Exception) {
        null
    }
}

// region AD
fun AdDto.toAdEntity() = Ad(
    id = id,
    imageUrl = Url(imageUrl),
    type = type,
    position = position,
    link = Url(link),
    clickCountLink = Url(clickCountLink),
    height = height,
    width = width,
)

/**
 * Each ad's imageUrl, link and clickCountLink are wrapped in Url by toAdEntity.
 */
fun List<AdDto>.toAdListEntity() = map { it.toAdEntity() }
// endregion

// region MENU LINK
fun MenuLinksDto.toMenuLinkEntity() = MenuLink(
    id = id,
    title = nom,
    subtitle = sousTitre,
    iconUrl = Url(icone),
    link = Url(lien),
    clickCountLink = Url(redirect),
)

/**
 * toMenuLinkEntity renames the DTO's fields: nom to title, sousTitre to subtitle, icone to
 * iconUrl, lien to link and redirect to clickCountLink.
 */
fun List<MenuLinksDto>.toMenuLinkListEntity() = map { it.toMenuLinkEntity() }
// endregion

// region PRIVACY
fun PrivacyDto.toEntity() = PrivacyEntity(
    status = status,
    version = version,
    text = text,
    legacy = legacy,
    privacy = privacy,
)
// endregion

// region PLACE
private fun String?.toBool() = when (this) {
    "1", "true" -> true
    else -> false
}

/**
 * Only the exact string "1" enables a service here, unlike toBool, which also accepts "true". The
 * list order follows the order of these checks, not the order of the enum.
 */
private fun assignServices(placeDto: PlaceDto): List<Service2>? = with(placeDto) {
    val list = arrayListOf<Service2>()
    if (eauNoire == "1") list.add(Service2.EAU_NOIRE)
    if (eauUsee == "1") list.add(Service2.EAU_USEE)
    if (electricite == "1") list.add(Service2.ELECTRICITE)
    if (wifi == "1") list.add(Service2.WIFI)
    if (poubelle == "1") list.add(Service2.POUBELLE)
    if (boulangerie == "1") list.add(Service2.BOULANGERIE)
    if (wcPublic == "1") list.add(Service2.WC_PUBLIC)
    if (douche == "1") list.add(Service2.DOUCHE)
    if (caravaneige == "1") list.add(Service2.CARAVANEIGE)
    if (animaux == "1") list.add(Service2.ANIMAUX)
    if (piscine == "1") list.add(Service2.PISCINE)
    if (laverie == "1") list.add(Service2.LAVERIE)
    if (gpl == "1") list.add(Service2.GPL)
    if (gaz == "1") list.add(Service2.GAZ)
    if (donneesMobile == "1") list.add(Service2.DONNEES_MOBILE)
    if (lavage == "1") list.add(Service2.LAVAGE)
    if (pointEau == "1") list.add(Service2.POINT_EAU)

    // With no flag set, the result is null rather than an empty list, so callers must handle null.
    // The database mapper instead uses emptyList().
    if (list.isEmpty()) null else list
}

/**
 * Follows the same rules as assignServices: only "1" counts, the order follows the checks, and the
 * result is null when no activity is set.
 */
private fun assignActivities(placeDto: PlaceDto): List<Activity2>? {
    with(placeDto) {
        val list = arrayListOf<Activity2>()

        if (jeuxEnfants == "1") list.add(Activity2.JEUX_ENFANTS)
        if (pointDeVue == "1") list.add(Activity2.POINT_DE_VUE)
        if (baignade == "1") list.add(Activity2.BAIGNADE)
        if (escalade == "1") list.add(Activity2.ESCALADE)
        if (eauxVives == "1") list.add(Activity2.EAUX_VIVES)
        if (peche == "1") list.add(Activity2.PECHE)
        if (pechePied == "1") list.add(Activity2.PECHE_PIED)
        if (rando == "1") list.add(Activity2.RANDO)
        if (visites == "1") list.add(Activity2.VISITES)
        if (vtt == "1") list.add(Activity2.VTT)
        if (windsurf == "1") list.add(Activity2.WINDSURF)
        if (moto == "1") list.add(Activity2.MOTO)

        return if (list.isEmpty()) null else list
    }
}

/**
 * Used for the description maps, so every language key is always present, with "" for a missing
 * text.
 */
fun String?.stringOrEmpty() = this ?: ""

/**
 * Prefers name over title. An empty string counts as missing, so a name of "" falls through to
 * title, and to "" when both are absent or empty.
 */
private fun findPlaceTitle(name: String?, title: String?) = when {
    !name.isNullOrEmpty() -> name
    !title.isNullOrEmpty() -> title
    else -> ""
}

/**
 * The raw type code is kept in customCode only when it resolves to CUSTOM, which lets toPlaceDto
 * write the original code back. Other fields are defaulted: a null parkingSpotCount becomes 0, a
 * null dateCreation becomes "", and customButtons is always null.
 */
fun PlaceDto.toPlaceEntity() = Place(
    id = id,
    title = findPlaceTitle(name, title),
    type = PlaceType.fromCode(type),
    customCode = if (PlaceType.fromCode(type) == PlaceType.CUSTOM) type else null,
    location = Location(latitude.toDouble(), longitude.toDouble()),
    photos = photos?.toPhotoListEntity(),
    owner = Place.PlaceOwner(
        phone = phone,
        mail = mail,
        web = website,
        socialNetwork = reseaux,
    ),
    descriptions = mapOf(
        "fr" to descriptionFr.stringOrEmpty(),
        "en" to descriptionEn.stringOrEmpty(),
        "de" to descriptionDe.stringOrEmpty(),
        "es" to descriptionEs.stringOrEmpty(),
        "it" to descriptionIt.stringOrEmpty(),
        "nl" to descriptionNl.stringOrEmpty(),
    ),
    services = assignServices(this),
    activities = assignActivities(this),
    video = video,
    isValidatedByAdmin = isValidatedByAdmin.toBool(),
    isOnTopOfTheList = isOnTopOfTheList.toBool(),
    hasContactsInfoVisible = hasContactsInfoVisible.toBool(),
    entranceHeightLimit = entranceHeightLimit?.toDouble(),
    parkingPrice = parkingPrice,
    servicesPrice = servicesPrice,
    parkingSpotCount = parkingSpotCount?.toInt() ?: 0,
    terminal = terminal,
    openingHours = openingHours,
    creatorUserName = creatorUsername,
    creatorId = creatorId,
    address = Address(
        street = street,
        city = city,
        postalCode = zipcode,
        country = country,
        countryIso = countryIso,
    ),
    creationDate = dateCreation ?: "",
    creatorVehicle = creatorVehicle,
    averageRating = averageRating?.toDouble(),
    reviewCount = reviewCount?.toInt(),
    reviewsAreActive = isReviewsActive.toBool(),
    customButtons = null,
    isPublic = isPublic.toBool(),
    isNatureProtect = isNatureProtect.toBool(),
    online_booking = online_booking,
)

// Places read from the local database carry no photos, services, activities or buttons
fun database.Place.FromDatabaseToPlaceEntity() = Place(
    id = id.toString(),
    title = title,
    type = PlaceType.fromCode(type),
    customCode = if (PlaceType.fromCode(type) == PlaceType.CUSTOM) type else null,
    location = Location(latitude, longitude),
    photos = emptyList(),
    owner = Place.PlaceOwner(
        phone = ownerPhone ?: "",
        mail = ownerMail ?: "",
        web = ownerWeb ?: "",
        socialNetwork = ownerSocialNetwork ?: "",
    ),
    descriptions = mapOf(
        "fr" to description_fr.stringOrEmpty(),
        "en" to description_en.stringOrEmpty(),
        "de" to description_de.stringOrEmpty(),
        "es" to description_es.stringOrEmpty(),
        "it" to description_it.stringOrEmpty(),
        "nl" to description_nl.stringOrEmpty(),
    ),
    services = emptyList(),
    activities = emptyList(),
    video = video,
    isValidatedByAdmin = isValidatedByAdmin,
    isOnTopOfTheList = isOnTopOfTheList,
    hasContactsInfoVisible = hasContactsInfoVisible,
    entranceHeightLimit = entranceHeightLimit,
    parkingPrice = parkingPrice,
    servicesPrice = servicesPrice,
    parkingSpotCount = parkingSpotCount.toInt(),
    terminal = terminal,
    openingHours = openingHours,
    creatorUserName = creatorUserName,
    creatorId = creatorId,
    address = Address(
        street = street,
        city = city,
        postalCode = postalCode,
        country = country,
        countryIso = countryIso,
    ),
    creationDate = creationDate,
    creatorVehicle = creatorVehicle,
    averageRating = averageRating,
    reviewCount = reviewCount?.toInt(),
    reviewsAreActive = reviewsAreActive,
    customButtons = emptyList(),
    isPublic = isPublic,
    isNatureProtect = isNatureProtect,
    online_booking = online_booking,
)

/**
 * Each PlaceDto goes through toPlaceEntity, so every item gets the same null-on-empty services and
 * activities.
 */
fun List<PlaceDto>.toPlaceListEntity() = map { it.toPlaceEntity() }

/**
 * Builds a JSON object rather than a PlaceDto, using the French key names and the string flags the
 * upload side expects. Key order follows the put calls.
 */
fun Place.toPlaceDto() = buildJsonObject {
    put("id", id)
    put("latitude", location.latitude)
    put("longitude", location.longitude)

    put("titre", title)
    // A custom place sends back its original raw code. Otherwise the code of the resolved
    // PlaceType is sent.
    put("code", customCode ?: type.codee)

    put("description_fr", descriptions["fr"] ?: "")
    put("description_de", descriptions["de"] ?: "")
    put("description_nl", descriptions["nl"] ?: "")
    put("description_en", descriptions["en"] ?: "")
    put("description_it", descriptions["it"] ?: "")
    put("description_es", descriptions["es"] ?: "")

    put("utilisateur_creation", creatorUserName)

    // Only the photo count is sent, not the photos; null photos count as 0.
    put("nb_photos", photos?.size ?: 0)

    put("prix_services", servicesPrice)
    put("prix_stationnement", parkingPrice)
    put("nb_places", parkingSpotCount)
    // Drops every "B_" substring and uppercases the rest, so "B_abc" becomes "ABC". A null
    // terminal is written as JSON null.
    put("borne", terminal?.replace("B_", "")?.uppercase())
    put("date_fermeture", openingHours)

    put("route", address.street)
    put("ville", address.city)
    put("code_postal", address.postalCode)
    put("pays", address.country)
    put("pays_iso", address.countryIso)

    // Owner contact fields fall back to "" when owner is null, so these four keys are always
    // strings.
    put("tel", owner?.phone ?: "")
    put("mail", owner?.mail ?: "")
    put("site_internet", owner?.web ?: "")
    put("reseaux", owner?.socialNetwork ?: "")

    put("publique", isPublic)
    put("nature_protect", isNatureProtect)
    put("contact_visible", hasContactsInfoVisible)
    put("top_liste", isOnTopOfTheList)

    put("date_creation", creationDate)
    // The rating and review count are sent as strings, or as JSON null when absent.
    put("note_moyenne", averageRating?.toString())
    put("nb_commentaires", reviewCount?.toString())
    // The String? cast picks the nullable-string put overload, so the key is written with an
    // explicit JSON null.
    put("nb_visites", null as String?)
    // Admin validation is sent as "1"/"0", while the other flags above are written as JSON
    // booleans.
    put("validation_admin", if (isValidatedByAdmin) "1" else "0")
    put("video", video)
    put("Logo", false)
    put("offre", "")
    put("pi_code", "")
    put("user_id", creatorId)
    put("user_vehicule", creatorVehicle)

    // The height key is left out entirely when the limit is null, zero or negative, rather than
    // being sent as 0.
    if (entranceHeightLimit != null && entranceHeightLimit > 0) {
        put("hauteur_limite", entranceHeightLimit)
    }

    // Writes one key for every Service2 entry, named by its lowercased enum name (EAU_NOIRE
    // becomes "eau_noire"), so a service that is absent, or a null list, produces "0" instead of a
    // missing key.
    for (service in Service2.entries) {
        if (services?.contains(service) == true) {
            put(service.name.lowercase(), "1")
        } else {
            put(service.name.lowercase(), "0")
        }
    }

    // Same scheme for Activity2: every entry is written as "1" or "0" under its lowercased name,
    // for example PECHE_PIED becomes "peche_pied".
    for (activity in Activity2.entries) {
        if (activities?.contains(activity) == true) {
            put(activity.name.lowercase(), "1")
        } else {
            put(activity.name.lowercase(), "0")
        }
    }
}
// endregion

// region REVIEW
fun ReviewDto.toReviewEntity() = Review(
    id = id,
    placeId = placeId,
    rating = rating,
    comment = reviewText,
    creationDate = reviewDate,
    author = ReviewAuthor(
        id = authorId,
        username = authorUsername,
        vehicle = vehicleType ?: authorVehicle,
        urlYoutube = authorYoutubeUrl,
        urlInstagram = authorInstagramUrl,
        urlFacebook = authorFacebookUrl,
        urlWeb = authorWebUrl,
        urlTwitter = authorTwitterUrl,
    ),
)

/**
 * Numeric database columns for id, placeId and rating are turned into strings to match the
 * network-sourced Review.
 */
fun database.Review.FromDatabaseToReviewEntity() = Review(
    id = id.toString(),
    placeId = placeId.toString(),
    rating = rating.toString(),
    comment = comment,
    creationDate = creationDate,
    author = ReviewAuthor(
        id = authorId,
        username = authorUsername,
        vehicle = authorVehicle,
        urlYoutube = authorUrlYoutube,
        urlInstagram = authorUrlInstagram,
        urlFacebook = authorUrlFacebook,
        urlWeb = authorUrlWeb,
        urlTwitter = authorUrlTwitter,
    ),
)

/**
 * Inside with(author), a bare id would resolve to author.id, so the review's own id needs
 * this@toDto. The vehicle is written only to authorVehicle, even though toReviewEntity read
 * vehicleType first.
 */
fun Review.toDto() = with(author) {
    ReviewDto(
        id = this@toDto.id,
        placeId = placeId,
        rating = rating,
        reviewText = comment,
        authorId = author.id,
        authorUsername = username,
        authorVehicle = vehicle,
        reviewDate = creationDate,
        authorWebUrl = urlWeb,
        authorFacebookUrl = urlFacebook,
        authorInstagramUrl = urlInstagram,
        authorTwitterUrl = urlTwitter,
        authorYoutubeUrl = urlYoutube,
    )
}

/**
 * Each element goes through toReviewEntity, where a non-null vehicleType takes precedence over
 * authorVehicle.
 */
fun List<ReviewDto>.toReviewListEntity() = map { it.toReviewEntity() }

/**
 * Each Review is converted back with toDto.
 */
fun List<Review>.toReviewListDto(): List<ReviewDto> = map { it.toDto() }
// endregion

// region USER
fun UserDto.toUserEntity() = User(
    id = id,
    username = username,
    password = password,
    email = email,
    status = when (status) {
        "A" -> UserStatus.ADMIN
        "U" -> UserStatus.USER
        "AM" -> UserStatus.AMBASSADOR
        "SA" -> UserStatus.SUPER_ADMIN
        "AV" -> UserStatus.WAITING_VALIDATION
        else -> UserStatus.USER
    },
    creationCount = placeCreationCount?.toInt() ?: 0,
    reviewsCount = reviewCount?.toInt() ?: 0,
    visitedCount = placeVisitCount?.toInt() ?: 0,
    vehicle = vehicle,
    subscriptionEndDate = compareDates(monthlySubscriptionEndDate, yearlySubscriptionEndDate),
    monthlyEndDate = monthlySubscriptionEndDate,
    yearlyEndDate = yearlySubscriptionEndDate,
    urlYoutube = urlYoutube,
    urlInstagram = urlInstagram,
    urlFacebook = urlFacebook,
    urlWeb = urlWeb,
    urlTwitter = urlTwitter,
    externalId = externalId,
)

/**
 * Returns the later of the two subscription end dates that are still today or in the future, as an
 * ISO date string, or null when neither is valid. The clock is read on every call, so the result
 * depends on the device's time zone and current date.
 */
private fun compareDates(monthly: String?, yearly: String?): String? {
    // This will get the current date in your system's default time zone
    val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date

    // Both dates are checked against the same today value, so a past, all-zero or unparsable date
    // drops out before they are compared.
    val dateMonthly = parseFutureDate(monthly, today)
    val dateYearly = parseFutureDate(yearly, today)

    return when {
        // With both dates gone, the user has no active subscription.
        dateMonthly == null && dateYearly == null -> null

        // If the monthly date has passed and the yearly one is still ahead, the yearly date is
        // returned.
        dateMonthly == null -> dateYearly.toString()

        dateYearly == null -> dateMonthly.toString()

        // Strictly greater, so equal dates fall to the else branch; both branches give the same
        // string in that case.
        dateMonthly > dateYearly -> dateMonthly.toString()

        else -> dateYearly.toString()
    }
}

/**
 * Each UserDto is mapped with toUserEntity, where unknown status codes become USER and missing
 * counts become 0.
 */
fun List<UserDto>.toUserListEntity() = map { it.toUserEntity() }
// endregion

// region FAVORITE FOLDER
fun FavoriteFolderDto.toFavoriteFolderEntity() = FavoriteFolder(
    id = id,
    name = name,
    icon = icon,
    placeCountLimit = maxSize,
    placeIds = placesIds.split(",").filter { it.isNotEmpty() },
)

/**
 * The database column place_count_limit is converted to Int. A null place_ids gives an empty list,
 * and empty pieces are filtered, so "3,,7" gives ["3","7"] and "" gives [].
 */
fun PlaceFolder.FromDatabaseToFavoriteFolderEntity() = FavoriteFolder(
    id = id.toString(),
    name = name,
    icon = icon,
    placeCountLimit = place_count_limit.toInt(),
    placeIds = place_ids?.split(",")?.filter { it.isNotEmpty() } ?: emptyList(),
)

/**
 * The network folder mapper splits placesIds without a null check and also filters out empty
 * pieces.
 */
fun List<FavoriteFolderDto>.toFavoriteFolderListEntity() = map { it.toFavoriteFolderEntity() }
// endregion

// region PHOTO
fun PhotoDto.toPhotoEntity() = Photo(
    id = id,
    linkThumbnail = linkThumbnail,
    link = link,
    authorId = authorId,
)

/**
 * Photos are copied field by field, with no Url wrapping, unlike ads and menu links.
 */
fun List<PhotoDto>.toPhotoListEntity() = map { it.toPhotoEntity() }
// endregion

// region USER PROFILE
fun UserProfileDto.toUserProfileEntity() = UserProfile(
    id = id,
    username = username,
    email = email,
    role = when (status) {
        "A" -> UserStatus.ADMIN
        "U" -> UserStatus.USER
        "AM" -> UserStatus.AMBASSADOR
        "SA" -> UserStatus.SUPER_ADMIN
        "AV" -> UserStatus.WAITING_VALIDATION
        else -> UserStatus.USER
    },
    creationDate = creationDate,
    placeCount = placeCreationCount ?: "0",
    reviewCount = reviewCount ?: "0",
    vehicle = vehicle,
    isSubscribeUntil = compareDates(monthlySubscriptionEndDate, yearlySubscriptionEndDate),
    urlYoutube = urlYoutube,
    urlInstagram = urlInstagram,
    monthlySubscribeUntil = if (monthlySubscriptionEndDate == "0000-00-00") null else monthlySubscriptionEndDate,
    urlFacebook = urlFacebook,
    urlWeb = urlWeb,
    urlTwitter = urlTwitter,
)

/**
 * Each element goes through toUserProfileEntity: unknown status codes become USER and missing
 * counts become "0". The all-zero monthly date becomes null, but a past monthly date is kept as
 * is, while isSubscribeUntil only reflects active dates.
 */
fun List<UserProfileDto>.toUserProfilesEntity() = map { it.toUserProfileEntity() }
// endregion

fun SubscriptionDto.toSubscriptionEntity(): Subscription = Subscription(
    id = id,
    plan = plan,
    amountCents = amountCents ?: 0,
    currency = currency ?: "",
    autoRenew = autoRenew,
    provider = provider,
    providerSubscriptionID = providerSubscriptionID,
    status = status,
    startDate = startDate,
    endDate = endDate,
    lastPaymentDate = lastPaymentDate,
    subscriptionLabel = when (provider) {
        "stripe" -> "Stripe"
        "android" -> "Google Play Store"
        "ios" -> "Apple App Store"
        "code" -> "Code $providerSubscriptionID"
        "stand" -> providerSubscriptionID
        else -> "Unknown"
    }
)

/**
 * Only imageUrl is wrapped in Url; name and size are copied unchanged.
 */
fun MapConfigDto.toEntity() = MapConfig(
    name = name,
    size = size,
    imageUrl = Url(imageUrl)
)

/**
 * Rebuilds the three parts of the response one after another and assembles them into
 * OfflineConfig. Each list keeps the order and length of its source.
 */
fun OfflineConfigResponse.toEntity(): OfflineConfig {
    // The iOS GPS entries are copied into new IosGpsDto instances field by field rather than
    // mapped to a separate domain type.
    val iosGpsEntities = iosGps.map { dto ->
        IosGpsDto(
            pro = dto.pro,
            id = dto.id,
            nom = dto.nom,
            protocole = dto.protocole,
            canOpen = dto.canOpen
        )
    }

    // Only the three feature flags shown are carried over into AppFeatures.
    val appFeaturesEntity = AppFeatures(
        showPinsAv = appFeatures.showPinsAv,
        switchMapListeAuto = appFeatures.switchMapListeAuto,
        userRatingPopup = appFeatures.userRatingPopup
    )

    // Each zone's nom becomes name. The n, e, s and w values, along with accuracy and size, are
    // copied without conversion.
    val zoneEntities = zones.map { dto ->
        Zone(
            id = dto.id,
            name = dto.nom,
            accuracy = dto.accuracy,
            n = dto.n,
            e = dto.e,
            s = dto.s,
            w = dto.w,
            size = dto.size
        )
    }

    // The three converted parts are combined here with no validation, so empty source lists give
    // empty lists.
    return OfflineConfig(
        iosGps = iosGpsEntities,
        appFeatures = appFeaturesEntity,
        zones = zoneEntities
    )
}
