/*
 * Builds one Ktor request per server operation and turns each JSON answer into the app's entities.
 * Every public method picks a CharterCell, and endpoint turns it into the operation's URL through
 * makeUrl, then adds the user's context and the operation's query parameters. Writes also get a
 * multipart body through form. safeGet and safePost send the request and give an ApiResult whose
 * error type is LegacyErrorMessage, and map then reshapes the value with the companion's map
 * helpers. addPlace and addPhotoToPlace make a second call, getPlace, so they can return the place
 * as the server now stores it.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import app.model.Activity2
import app.model.Place
import app.model.Review
import app.model.Service2
import com.lorvalin.p4nsharedlayers.common.UrlContextProvider
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.PrivacyDto
import com.lorvalin.p4nsharedlayers.data.dto.ReviewDto
import com.lorvalin.p4nsharedlayers.data.dto.SubscriptionDto
import com.lorvalin.p4nsharedlayers.data.dto.responses.AdResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.AddPlaceResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.CheckSubscriptionResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.FavoriteFolderResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.GeocodingResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.MenuResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.PhotosResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlaceCustomResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlaceInfoResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlaceResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.ReviewsResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.TokenResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.TranslateReviewResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.UserProfileResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.UserResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.OfflineConfigResponse
import com.lorvalin.p4nsharedlayers.data.dto.MapConfigDto
import com.lorvalin.p4nsharedlayers.data.map
import com.lorvalin.p4nsharedlayers.data.safeGet
import com.lorvalin.p4nsharedlayers.data.safePost
import com.lorvalin.p4nsharedlayers.data.toAdEntity
import com.lorvalin.p4nsharedlayers.data.toAdListEntity
import com.lorvalin.p4nsharedlayers.data.toButtonActionListEntity
import com.lorvalin.p4nsharedlayers.data.toDto
import com.lorvalin.p4nsharedlayers.data.toEntity
import com.lorvalin.p4nsharedlayers.data.toFavoriteFolderListEntity
import com.lorvalin.p4nsharedlayers.data.toMenuLinkListEntity
import com.lorvalin.p4nsharedlayers.data.toPhotoListEntity
import com.lorvalin.p4nsharedlayers.data.toPlaceDto
import com.lorvalin.p4nsharedlayers.data.toPlaceListEntity
import com.lorvalin.p4nsharedlayers.data.toReviewListEntity
import com.lorvalin.p4nsharedlayers.data.toSubscriptionEntity
import com.lorvalin.p4nsharedlayers.data.toUserEntity
import com.lorvalin.p4nsharedlayers.data.toUserProfileEntity
import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig
import com.lorvalin.p4nsharedlayers.domain.valueObjects.AppConfig
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.setBody
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.URLBuilder
import io.ktor.http.takeFrom
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The app's server API over [client]: one path an operation (`<domain>/services/<apiVersion>/<operation>.php`),
 * the user's context in the query, parameters in the query (reads) or in a multipart form (writes).
 */
class RemoteApiImpl(
    private val client: HttpClient,
    private val domain: String,
    private val apiVersion: String,
) : PlacesApi, KoinComponent {

    /**
     * The domain given at construction, which starts every URL that makeUrl builds.
     */
    override fun getDomain() = domain

    /**
     * The version segment placed between "services" and the operation's name in every URL.
     */
    override fun getApiVersion() = apiVersion

    /**
     * The path comes from the cell. With apiVersion "v2" and a cell whose path is "x", the result
     * is "<domain>/services/v2/x.php"; the ".php" suffix is always added here, so a cell path must
     * not carry it.
     */
    override fun makeUrl(cell: CharterCell) = "$domain/services/$apiVersion/${cell.path}.php"

    /** The request to [cell]'s path with the user's context, then [query] on the url. */
    private fun HttpRequestBuilder.endpoint(cell: CharterCell, query: URLBuilder.(URLBuilder) -> Unit = {}) {
        // Each method here calls this first, so every request this class builds starts from
        // makeUrl and carries the context parameters.
        url {
            // This runs before any parameter is appended, so the context and the operation's own
            // parameters are added onto the operation's URL.
            takeFrom(makeUrl(cell))
            // The provider is looked up through Koin on every request rather than held in a field,
            // so each request carries the context the provider gives at that moment. Context pairs
            // are appended before the operation's parameters.
            get<UrlContextProvider>().get().fullContextParams().forEach { (key, value) -> parameters.append(key, value) }
            // The builder is passed both as receiver and as argument. This lets a lambda such as {
            // getPlaceUrl(placeId, this, it) } hand it to the companion helpers, which take the
            // URL builder twice.
            query(this, this)
        }
    }

    /**
     * Sets the body to multipart/form-data built from fields. Each POST in this class sends its
     * data this way, and JSON payloads travel as a single "json" field through the companion's
     * form helpers.
     */
    private fun HttpRequestBuilder.form(fields: FormBuilder.() -> Unit) {
        setBody(MultiPartFormDataContent(formData(fields)))
    }

    // -------------------- PLACES --------------------

    override suspend fun getPlacesAroundMe(latitude: Double, longitude: Double) =
        safeGet<PlaceResponse, LegacyErrorMessage>(client) {
            // The position goes as "latitude" and "longitude" query parameters, and the answer's
            // places become a list of Place entities.
            endpoint(CharterCell.GET_PLACES_AROUND_ME) { getPlacesAroundMeUrl(latitude, longitude, this, it) }
        }.map { mapPlacesAroundMe(it) }

    override suspend fun getPlacesFiltered(query: String, language: String, filters: FilterConfig) =
        safeGet<PlaceResponse, LegacyErrorMessage>(client) {
            // An empty id list is passed, so no "ids" parameter is sent and only the position and
            // the filters reach the server.
            endpoint(CharterCell.GET_PLACES_FILTERED) { getPlacesFilteredUrl(query, language, filters, emptyList<String>(), this, it) }
        }.map { mapPlacesFiltered(it) }

    override suspend fun getPLacesAroundItinerary(itinerary: String, filters: FilterConfig?) =
        safeGet<PlaceResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.GET_PLACES_AROUND_ITINERARY) {
                // The itinerary string is sent verbatim as "itineraire". A null filters sends no
                // filter parameters at all.
                parameters.append("itineraire", itinerary)
                filters?.let { appendFilters(it, this) }
            }
        }.map { mapPlacesFiltered(it) }

    override suspend fun getPlace(placeId: String) =
        safeGet<PlaceResponse, LegacyErrorMessage>(client) {
            // The answer is a list of places. firstOrNull makes the value null when the server
            // returns none, which is why the result type is ApiResult of Place?.
            endpoint(CharterCell.GET_PLACE) { getPlaceUrl(placeId, this, it) }
        }.map { mapPlacesFiltered(it).firstOrNull() }

    override suspend fun getPlacesCreated(userId: String, includeUnpublished: Boolean) =
        safeGet<PlaceResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.GET_PLACES_CREATED) {
                // userId goes as "uuid" in the query, not as "id" like most reads here.
                parameters.append("uuid", userId)
                // The boolean becomes "1" or "0", the server's form for a flag.
                parameters.append("visites", if (includeUnpublished) "1" else "0")
            }
        }.map { mapPlacesCreated(it) }

    override suspend fun getPlacesCommented(userId: String) =
        safeGet<PlaceResponse, LegacyErrorMessage>(client) {
            // The user's id goes as the "id" query parameter, through the shared id helper.
            endpoint(CharterCell.GET_PLACES_COMMENTED) { getPlacesCommentedUrl(userId, this, it) }
        }.map { mapPlacesCommented(it) }

    override suspend fun getPlacesFromFolder(folderId: String) =
        safeGet<PlaceResponse, LegacyErrorMessage>(client) {
            // The folder's id goes as "id"; the answer is mapped like any other place list.
            endpoint(CharterCell.GET_PLACES_FROM_FOLDER) { getPlacesFromFolderUrl(folderId, this, it) }
        }.map { mapPlacesFromFolder(it) }

    override suspend fun getPlacesForCustomMap(mapId: String) =
        safeGet<PlaceCustomResponse, LegacyErrorMessage>(client) {
            // This answer has its own response type, and its places are converted directly instead
            // of through a companion mapper.
            endpoint(CharterCell.GET_PLACES_FOR_CUSTOM_MAP) { getPlacesForCustomMapUrl(mapId, this, it) }
        }.map { it.places.toPlaceListEntity() }

    override suspend fun getPlaceInfo(placeId: String) =
        safeGet<PlaceInfoResponse, LegacyErrorMessage>(client) {
            // The result is the Triple built by mapPlaceInfo: the button actions, the first popup
            // and the ad.
            endpoint(CharterCell.GET_PLACE_INFO) { getPlaceInfoUrl(placeId, this, it) }
        }.map { mapPlaceInfo(it) }

    override suspend fun getPlacePhotos(placeId: String) =
        safeGet<PhotosResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.GET_PLACE_PHOTOS) { getPlacePhotosUrl(placeId, this, it) }
        }.map { mapPlacePhotos(it) }

    override suspend fun addPhotoToPlace(placeId: String, photoIds: List<Int>): ApiResult<Place?> {
        // The upload comes first; only its outcome decides whether the place is read again.
        val added = safePost<NothingResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.ADD_PHOTO_TO_PLACE)
            form {
                append("id", placeId)
                append(
                    "photo",
                    ByteArray(photoIds.size) { photoIds[it].toByte() },
                    Headers.build { append(HttpHeaders.ContentDisposition, "filename=\"photo.jpg\"") },
                )
            }
        }
        // A failed upload is returned unchanged, since a Failure fits ApiResult of Place?.
        // Otherwise the upload's answer is dropped and the result is getPlace's, which can itself
        // fail or hold null.
        return if (added is ApiResult.Failure) added else getPlace(placeId)
    }

    override suspend fun deletePhoto(photoId: String) =
        safeGet<NothingResponse, LegacyErrorMessage>(client) {
            // map { } discards the body, so a success carries Unit.
            endpoint(CharterCell.DELETE_PHOTO) { deletePhotoUrl(photoId, this, it) }
        }.map { }

    override suspend fun addPlace(place: Place): ApiResult<Place?> {
        // The server answers a created place with its new id.
        val added = safePost<AddPlaceResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.ADD_PLACE)
            form { addPlaceForm(place, this) }
        }
        // Only a success leads to a second request. mapAddPlaceResponse takes the id and getPlace
        // fetches the stored place, so the caller gets the server's version rather than the one
        // sent. A failure is passed on as is.
        return when (added) {
            is ApiResult.Success -> getPlace(mapAddPlaceResponse(added.value))
            is ApiResult.Failure -> added
        }
    }

    /**
     * The step name travels in the query while the place travels in the form. When the answer
     * holds no place, the place that was sent is returned, so a success always carries a Place.
     */
    override suspend fun controlPlaceCreationStep(step: String, place: Place) =
        safePost<PlaceResponse, LegacyErrorMessage>(client) {
            // The step goes as the "etape" query parameter.
            endpoint(CharterCell.CONTROL_PLACE_CREATION_STEP) { parameters.append("etape", step) }
            // The place is serialized by controlPlaceCreationStepForm into the "json" form field.
            form { controlPlaceCreationStepForm(place, this) }
        }.map { mapPlacesFiltered(it).firstOrNull() ?: place }

    override suspend fun deletePlace(placeId: String) =
        safeGet<NothingResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.DELETE_PLACE) { deletePlaceUrl(placeId, this, it) }
        }.map { }

    override suspend fun alertPlace(placeId: String, reason: String, message: String, email: String) =
        safePost<NothingResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.ALERT_PLACE)
            form {
                alertPlaceForm(buildJsonObject {
                    put("id_lieu", placeId)
                    put("username", reason)
                    put("type", message)
                    put("description", email)
                }, this)
            }
        }.map { }

    override suspend fun geocoding(query: String) =
        safeGet<GeocodingResponse, LegacyErrorMessage>(client) {
            // The search text goes as "q", and the value is the answer's results as they come.
            endpoint(CharterCell.GEOCODING) { geocodingUrl(query, this, it) }
        }.map { mapGeocoding(it) }

    // -------------------- REVIEWS --------------------

    override suspend fun getReviewsOfPlace(placeId: String) =
        safeGet<ReviewsResponse, LegacyErrorMessage>(client) {
            // The place's id goes as "id"; the reviews become a list of Review entities.
            endpoint(CharterCell.GET_REVIEWS_OF_PLACE) { getReviewsOfPlaceUrl(placeId, this, it) }
        }.map { mapReviewsOfPlace(it) }

    override suspend fun getReviewsOfUser(userId: String) =
        safeGet<ReviewsResponse, LegacyErrorMessage>(client) {
            // The user's id goes as "id", the same parameter name as for a place.
            endpoint(CharterCell.GET_REVIEWS_OF_USER) { getReviewsOfUserUrl(userId, this, it) }
        }.map { mapReviewsOfUser(it) }

    /**
     * The server answers with a reviews list, and the first review is taken as the one just added.
     * An empty list makes first() throw NoSuchElementException.
     */
    override suspend fun addReview(review: ReviewDto) =
        safePost<ReviewsResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.ADD_REVIEW)
            // The generated serializer encodes a class as a JSON object, so the cast to JsonObject
            // holds. The object is then sent as the "json" field.
            form { addReviewForm(Json.encodeToJsonElement(ReviewDto.serializer(), review) as JsonObject, this) }
        }.map { mapReviewsOfPlace(it).first() }

    override suspend fun deleteReview(review: ReviewDto) =
        safePost<NothingResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.DELETE_REVIEW)
            // The review is encoded exactly as in addReview, so the server receives the full
            // review, not just its id.
            form { deleteReviewForm(Json.encodeToJsonElement(ReviewDto.serializer(), review) as JsonObject, this) }
        }.map { }

    override suspend fun translateReview(reviewId: String) =
        safeGet<TranslateReviewResponse, LegacyErrorMessage>(client) {
            // The review's id goes as "id", and the value is the translated text from the answer.
            endpoint(CharterCell.TRANSLATE_REVIEW) { translateReviewUrl(reviewId, this, it) }
        }.map { mapTranslatedReview(it) }

    /**
     * Unlike most writes here, the answer is not mapped, so the caller receives the raw
     * NothingResponse result.
     */
    override suspend fun addVisit(placeId: String, date: String, visit: Review?) =
        safePost<NothingResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.ADD_VISIT)
            form {
                addVisitForm(buildJsonObject {
                    // The place and the date of the visit are always sent; the review is added
                    // only when one is given.
                    put("id_lieu", placeId)
                    put("date", date)
                    // A visit may come without a review
                    if (visit != null) put("commentaire", Json.encodeToJsonElement(ReviewDto.serializer(), visit.toDto()))
                }, this)
            }
        }

    // -------------------- USERS --------------------

    override suspend fun getToken(credentials: String) =
        safeGet<TokenResponse, LegacyErrorMessage>(client) {
            // The credentials go as the "id_device" query parameter, and the value is only the
            // token string from the answer.
            endpoint(CharterCell.GET_TOKEN) { getTokenUrl(credentials, this, it) }
        }.map { it.token }

    /**
     * Only the context parameters are sent, so the outcome of the request is the whole answer.
     */
    override suspend fun checkToken() =
        safeGet<NothingResponse, LegacyErrorMessage>(client) { endpoint(CharterCell.CHECK_TOKEN) }

    override suspend fun getUser(email: String, password: String) =
        safePost<UserResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.GET_USER)
            // The login and the password go in the form body rather than the URL query.
            form {
                append("uuid", email)
                append("motdepasse", password)
            }
        }.map { mapUser(it) }

    override suspend fun createUser(username: String, email: String, password: String, newsletter: Boolean) =
        safePost<UserResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.CREATE_USER)
            form {
                append("uuid", username)
                append("email", email)
                append("motdepasse", password)
                // The newsletter choice is sent as "1" or "0".
                append("newsletter", if (newsletter) "1" else "0")
            }
        }.map { mapUser(it) }

    override suspend fun updateUser(
        username: String?,
        email: String?,
        password: String?,
        newPassword: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        language: String?,
        vehicle: String?,
    ) = safePost<UserResponse, LegacyErrorMessage>(client) {
        endpoint(CharterCell.UPDATE_USER)
        // Each pair with a null value is skipped, so a field the caller leaves null is not sent at
        // all. An empty string is still sent.
        form {
            // In the order the repository hands them: uuid, e-mail, password, vehicle, then the social links.
            listOf(
                "uuid" to username, "email" to email, "nouveau_motdepasse" to password, "vehicule" to newPassword,
                "facebook" to firstName, "instagram" to lastName, "twitter" to country, "youtube" to language,
                "web" to vehicle,
            ).forEach { (key, value) -> value?.let { append(key, it) } }
        }
    }.map { mapUser(it) }

    override suspend fun resetPassword(email: String) =
        safeGet<NothingResponse, LegacyErrorMessage>(client) {
            // The address goes as "email", and the raw result is returned without mapping.
            endpoint(CharterCell.RESET_PASSWORD) { resetPasswordUrl(email, this, it) }
        }

    override suspend fun removeUser(userId: String) =
        safeGet<NothingResponse, LegacyErrorMessage>(client) {
            // The user's id goes as "hash" rather than "id".
            endpoint(CharterCell.REMOVE_USER) { removeUserUrl(userId, this, it) }
        }

    override suspend fun resendAccountValidationMail() =
        safeGet<NothingResponse, LegacyErrorMessage>(client) {
            // Only the answer's message is passed on, for the screen to show.
            endpoint(CharterCell.RESEND_ACCOUNT_VALIDATION_MAIL)
        }.map { it.message }

    override suspend fun getPublicUserProfile(userId: String) =
        safeGet<UserProfileResponse, LegacyErrorMessage>(client) {
            // The user's id goes as "id", and the answer becomes a profile entity.
            endpoint(CharterCell.GET_PUBLIC_USER_PROFILE) { getPublicUserProfileUrl(userId, this, it) }
        }.map { mapPublicUserProfile(it) }

    /**
     * No parameters beyond the context; the privacy answer is converted to its entity.
     */
    override suspend fun getPrivacy() =
        safeGet<PrivacyDto, LegacyErrorMessage>(client) { endpoint(CharterCell.GET_PRIVACY) }.map { mapPrivacy(it) }

    // -------------------- SUBSCRIPTION --------------------

    override suspend fun checkSubscription() =
        safeGet<CheckSubscriptionResponse, LegacyErrorMessage>(client) {
            // The value is the answer's isSubscribed flag alone.
            endpoint(CharterCell.CHECK_SUBSCRIPTION)
        }.map { mapCheckSubscription(it) }

    override suspend fun getCurrentSubscription() =
        safeGet<SubscriptionDto, LegacyErrorMessage>(client) {
            // Only the context identifies the user; the answer is converted to a subscription
            // entity.
            endpoint(CharterCell.GET_CURRENT_SUBSCRIPTION)
        }.map { it.toSubscriptionEntity() }

    override suspend fun cancelSubscription(subscriptionId: String) =
        safePost<SubscriptionDto, LegacyErrorMessage>(client) {
            endpoint(CharterCell.CANCEL_SUBSCRIPTION)
            // The subscription id goes as the "id" form field, and the answer is the subscription
            // after cancelling.
            form { cancelSubscriptionForm(subscriptionId, this) }
        }.map { it.toSubscriptionEntity() }

    override suspend fun subscribe(productId: String, purchaseToken: String) =
        safePost<NothingResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.SUBSCRIBE)
            form {
                append("purchase", productId)
                append("id_device", purchaseToken)
            }
        }

    override suspend fun askVoucher(code: String) =
        safePost<NothingResponse, LegacyErrorMessage>(client) {
            // The voucher code goes as the "code" form field, and the raw result is returned.
            endpoint(CharterCell.ASK_VOUCHER)
            form { askVoucherForm(code, this) }
        }

    // -------------------- FAVORITE FOLDERS --------------------

    override suspend fun createFavoriteFolder(name: String, description: String) =
        safePost<FavoriteFolderResponse, LegacyErrorMessage>(client) {
            // description travels in the query as "icon" while the name travels in the form. The
            // answer is the user's folder list.
            endpoint(CharterCell.CREATE_FAVORITE_FOLDER) { parameters.append("icon", description) }
            form { createFavoriteFolderForm(name, this) }
        }.map { mapCreatedFavoriteFolder(it) }

    override suspend fun updateFavoriteFolder(name: String, description: String, folderId: String) =
        safePost<FavoriteFolderResponse, LegacyErrorMessage>(client) {
            // Updating sends the id, the name and the icon together in the form, and the answer is
            // the folder list after the change.
            endpoint(CharterCell.UPDATE_FAVORITE_FOLDER)
            form {
                append("id", folderId)
                append("name", name)
                append("icon", description)
            }
        }.map { mapUpdatedFavoriteFolder(it) }

    override suspend fun deleteFavoriteFolder(name: String, description: String, folderId: String) =
        safePost<FavoriteFolderResponse, LegacyErrorMessage>(client) {
            // Deleting sends the same three fields as updating, and the answer is the folder list
            // after the deletion.
            endpoint(CharterCell.DELETE_FAVORITE_FOLDER)
            form {
                append("id", folderId)
                append("name", name)
                append("icon", description)
            }
        }.map { mapDeletedFavoriteFolder(it) }

    override suspend fun synchronizeFavoriteFolders(folders: String) =
        safePost<FavoriteFolderResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.SYNCHRONIZE_FAVORITE_FOLDERS)
            // The folders string is sent verbatim as the "json" field, so the caller must already
            // hand serialized JSON.
            form { synchronizeFavoriteFoldersForm(folders, this) }
        }.map { mapUpdatedFavoriteFolder(it) }

    // -------------------- ADS, MENU, CONFIGURATION, LOGS --------------------

    override suspend fun getAds(placement: String) =
        safeGet<AdResponse, LegacyErrorMessage>(client) {
            // The placement goes as "mode", and the answer's ads become a list of Ad entities.
            endpoint(CharterCell.GET_ADS) { getAdsUrl(placement, this, it) }
        }.map { it.ads.toAdListEntity() }

    /**
     * Only the context parameters are sent; the answer's links become menu link entities.
     */
    override suspend fun getMenuLinks() =
        safeGet<MenuResponse, LegacyErrorMessage>(client) { endpoint(CharterCell.GET_MENU_LINKS) }.map { mapMenuLinks(it) }

    /**
     * The answer is decoded straight into the domain's AppConfig, with no DTO or mapping step.
     */
    override suspend fun getAppConfig() =
        safeGet<AppConfig, LegacyErrorMessage>(client) { endpoint(CharterCell.GET_APP_CONFIG) }

    override suspend fun getMapConfig(mapId: String) =
        safeGet<MapConfigDto, LegacyErrorMessage>(client) {
            // The map's id goes as "id", and the DTO is converted with toEntity.
            endpoint(CharterCell.GET_MAP_CONFIG) { getMapConfigUrl(mapId, this, it) }
        }.map { it.toEntity() }

    override suspend fun getOfflineConfig() =
        safeGet<OfflineConfigResponse, LegacyErrorMessage>(client) {
            // Only the context parameters are sent; the answer is converted with toEntity.
            endpoint(CharterCell.GET_OFFLINE_CONFIG)
        }.map { it.toEntity() }

    /**
     * The result of safePost is not returned. The block body ends in Unit, so a caller cannot tell
     * whether the warning reached the server.
     */
    override suspend fun warning(placeId: String, reason: String, message: String) {
        safePost<NothingResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.WARNING)
            form {
                warningForm(buildJsonObject {
                    put("type", placeId)
                    put("version", reason)
                    put("content", message)
                }, this)
            }
        }
    }

    /**
     * Unlike warning, this returns the raw result of the post.
     */
    override suspend fun log(level: String, tag: String, message: String) =
        safePost<NothingResponse, LegacyErrorMessage>(client) {
            endpoint(CharterCell.LOG)
            form {
                logForm(buildJsonObject {
                    put("message", level)
                    put("version", tag)
                    put("stack", message)
                }, this)
            }
        }

    companion object {
        // -------------------- QUERIES --------------------

        @JvmStatic
        fun getPlacesAroundMeUrl(latitude: Double, longitude: Double, url: URLBuilder, builder: URLBuilder) {
            // Each coordinate is written with Double.toString. A value such as 0.0001 therefore
            // becomes "1.0E-4".
            url.parameters.append("latitude", latitude.toString())
            url.parameters.append("longitude", longitude.toString())
        }

        @JvmStatic
        fun getPlacesFilteredUrl(
            query: String,
            language: String,
            filters: FilterConfig,
            placeIds: List<String>,
            url: URLBuilder,
            builder: URLBuilder,
        ) {
            // The query is the position searched around: "latitude" and "longitude" as the repository hands them.
            url.parameters.append("latitude", query)
            url.parameters.append("longitude", language)
            // The ids are joined by commas, so ["12", "7"] becomes "12,7". An empty list adds no
            // "ids" parameter.
            if (placeIds.isNotEmpty()) url.parameters.append("ids", placeIds.joinToString(","))
            // The filters are appended after the position, so the filter parameters come last in
            // the query.
            appendFilters(filters, url)
        }

        /** The filters' codes, each list joined by ",". */
        private fun appendFilters(filters: FilterConfig, url: URLBuilder) {
            // A null list leaves its parameter out, while an empty list sends it with an empty
            // value. Two types with codes "a" and "b" give types=a,b.
            filters.typeFilter?.let { list -> url.parameters.append("types", list.joinToString(",") { it.code }) }
            // Services and activities take their codes through mapService and mapActivity.
            filters.serviceFilter?.let { list -> url.parameters.append("services", list.joinToString(",") { mapService(it) }) }
            filters.activityFilter?.let { list -> url.parameters.append("activites", list.joinToString(",") { mapActivity(it) }) }
            filters.otherFilter?.let { list -> url.parameters.append("options", list.joinToString(",") { it.code }) }
            filters.customsFilter?.let { list -> url.parameters.append("customs", list.joinToString(",") { it.code }) }
            // The rating is a single value, so it is sent as one code rather than a joined list.
            filters.ratingFilter?.let { url.parameters.append("note", it.code) }
            // The height limit is written with toString, whatever its numeric type.
            filters.heightLimit?.let { url.parameters.append("hauteur_limite", it.toString()) }
        }

        /**
         * This is the shared step for the reads below that name their target with an "id"
         * parameter.
         */
        private fun URLBuilder.id(value: String) = parameters.append("id", value)

        /**
         * Every helper from here to getPublicUserProfileUrl sends its value as "id". The four
         * after them use their own parameter names.
         */
        @JvmStatic fun getPlaceUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        @JvmStatic fun getPlaceInfoUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        @JvmStatic fun getPlacePhotosUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        @JvmStatic fun deletePhotoUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        @JvmStatic fun deletePlaceUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        @JvmStatic fun getReviewsOfPlaceUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        @JvmStatic fun translateReviewUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        @JvmStatic fun getMapConfigUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        @JvmStatic fun getPlacesForCustomMapUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        @JvmStatic fun getPlacesFromFolderUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        @JvmStatic fun getPlacesCommentedUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        @JvmStatic fun getReviewsOfUserUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        @JvmStatic fun getPublicUserProfileUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.id(value)
        /**
         * The user's id goes under "hash" rather than "id".
         */
        @JvmStatic fun removeUserUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.parameters.append("hash", value)
        @JvmStatic fun resetPasswordUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.parameters.append("email", value)
        @JvmStatic fun geocodingUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.parameters.append("q", value)
        /**
         * The credentials handed to getToken are sent under the name "id_device".
         */
        @JvmStatic fun getTokenUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.parameters.append("id_device", value)
        /**
         * The placement handed to getAds is sent under the name "mode".
         */
        @JvmStatic fun getAdsUrl(value: String, url: URLBuilder, builder: URLBuilder) = url.parameters.append("mode", value)

        // -------------------- FORMS --------------------

        @JvmStatic fun askVoucherForm(value: String, form: FormBuilder) = form.append("code", value)
        /**
         * Each of these sends one plain string under a single form field.
         */
        @JvmStatic fun cancelSubscriptionForm(value: String, form: FormBuilder) = form.append("id", value)
        /**
         * The string is sent as given and is not checked to be JSON.
         */
        @JvmStatic fun synchronizeFavoriteFoldersForm(value: String, form: FormBuilder) = form.append("json", value)
        @JvmStatic fun createFavoriteFolderForm(value: String, form: FormBuilder) = form.append("name", value)

        /**
         * Each JSON payload is written with toString into one "json" form field, so the server
         * reads a single field rather than one field per key.
         */
        @JvmStatic fun addReviewForm(body: JsonObject, form: FormBuilder) = form.append("json", body.toString())
        @JvmStatic fun deleteReviewForm(body: JsonObject, form: FormBuilder) = form.append("json", body.toString())
        @JvmStatic fun addVisitForm(body: JsonObject, form: FormBuilder) = form.append("json", body.toString())
        @JvmStatic fun alertPlaceForm(body: JsonObject, form: FormBuilder) = form.append("json", body.toString())
        @JvmStatic fun warningForm(body: JsonObject, form: FormBuilder) = form.append("json", body.toString())
        @JvmStatic fun logForm(body: JsonObject, form: FormBuilder) = form.append("json", body.toString())

        /**
         * The place becomes its DTO, and that DTO's toString output is sent as the "json" field.
         * controlPlaceCreationStepForm below sends the same thing.
         */
        @JvmStatic fun addPlaceForm(place: Place, form: FormBuilder) = form.append("json", place.toPlaceDto().toString())
        @JvmStatic fun controlPlaceCreationStepForm(place: Place, form: FormBuilder) =
            form.append("json", place.toPlaceDto().toString())

        // -------------------- ANSWERS --------------------

        @JvmStatic fun mapPlacesAroundMe(response: PlaceResponse) = response.places.toPlaceListEntity()
        @JvmStatic fun mapPlacesFiltered(response: PlaceResponse) = response.places.toPlaceListEntity()
        @JvmStatic fun mapPlacesCreated(response: PlaceResponse) = response.places.toPlaceListEntity()
        @JvmStatic fun mapPlacesCommented(response: PlaceResponse) = response.places.toPlaceListEntity()
        @JvmStatic fun mapPlacesFromFolder(response: PlaceResponse) = response.places.toPlaceListEntity()
        /**
         * Only the new place's id is kept; addPlace uses it to read the place back.
         */
        @JvmStatic fun mapAddPlaceResponse(response: AddPlaceResponse) = response.id
        @JvmStatic fun mapPlacePhotos(response: PhotosResponse) = response.photos.toPhotoListEntity()
        /**
         * The Triple's order is fixed: button actions, then the first popup, then the ad. Each
         * part is null when the answer lacks that field, and the popup is also null when its list
         * is empty.
         */
        @JvmStatic fun mapPlaceInfo(response: PlaceInfoResponse) = Triple(
            response.subButtonsAction?.toButtonActionListEntity(),
            response.popup?.firstOrNull(),
            response.pubNp?.toAdEntity(),
        )
        /**
         * The geocoding results are passed on unchanged.
         */
        @JvmStatic fun mapGeocoding(response: GeocodingResponse) = response.results
        @JvmStatic fun mapReviewsOfPlace(response: ReviewsResponse) = response.reviews.toReviewListEntity()
        @JvmStatic fun mapReviewsOfUser(response: ReviewsResponse) = response.reviews.toReviewListEntity()
        @JvmStatic fun mapTranslatedReview(response: TranslateReviewResponse) = response.translation
        @JvmStatic fun mapUser(response: UserResponse) = response.user.toUserEntity()
        @JvmStatic fun mapPublicUserProfile(response: UserProfileResponse) = response.userProfile.toUserProfileEntity()
        @JvmStatic fun mapPrivacy(response: PrivacyDto) = response.toEntity()
        /**
         * Only the flag is kept; the rest of the answer is dropped.
         */
        @JvmStatic fun mapCheckSubscription(response: CheckSubscriptionResponse) = response.isSubscribed
        /**
         * The create, update and delete mappers do the same thing: each turns the answer's folders
         * into entities.
         */
        @JvmStatic fun mapCreatedFavoriteFolder(response: FavoriteFolderResponse) = response.folders.toFavoriteFolderListEntity()
        @JvmStatic fun mapUpdatedFavoriteFolder(response: FavoriteFolderResponse) = response.folders.toFavoriteFolderListEntity()
        @JvmStatic fun mapDeletedFavoriteFolder(response: FavoriteFolderResponse) = response.folders.toFavoriteFolderListEntity()
        @JvmStatic fun mapMenuLinks(response: MenuResponse) = response.links.toMenuLinkListEntity()
        /**
         * Activities and services are sent by their code inside the "activites" and "services"
         * filters.
         */
        @JvmStatic fun mapActivity(activity: Activity2) = activity.code
        @JvmStatic fun mapService(service: Service2) = service.code
    }
}
