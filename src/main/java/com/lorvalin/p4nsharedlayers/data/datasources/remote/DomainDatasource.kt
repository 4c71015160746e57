/*
 * Declares the remote calls of the data layer, together with three plain functions that return the
 * URL, domain and API version strings without suspending. Every other method suspends and returns
 * a ResultWrapper with LegacyErrorMessage as its second type parameter, and many of them use
 * NothingResponse as the value type. The results mix transport types such as PlaceDto with domain
 * entities such as Place and FavoriteFolder, so callers must map some results but not others.
 * Several names are overloaded with a no-argument form and a form that takes request data.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.PlaceDto
import com.lorvalin.p4nsharedlayers.data.dto.ReviewDto
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlacePopup
import com.lorvalin.p4nsharedlayers.data.dto.responses.TokenResponse
import com.lorvalin.p4nsharedlayers.domain.composition.ButtonAction
import com.lorvalin.p4nsharedlayers.domain.composition.Privacy
import app.model.Ad
import com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder
import com.lorvalin.p4nsharedlayers.domain.entities.MenuLink
import com.lorvalin.p4nsharedlayers.domain.entities.Photo
import com.lorvalin.p4nsharedlayers.domain.entities.Place
import com.lorvalin.p4nsharedlayers.domain.entities.Review
import com.lorvalin.p4nsharedlayers.domain.entities.User
import com.lorvalin.p4nsharedlayers.domain.entities.UserProfile
import com.lorvalin.p4nsharedlayers.domain.valueObjects.AppConfig
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Localisation
import com.lorvalin.p4nsharedlayers.domain.valueObjects.MapConfig
import com.lorvalin.p4nsharedlayers.domain.valueObjects.OfflineConfig
import kotlin.Pair
import kotlin.Triple

interface DomainDatasource {
	/**
	 * Returns a String for an EndPoint. Like getDomain and getApiVersion, it does not suspend, so
	 * it can be called outside a coroutine.
	 */
	fun makeUrl(endPoint: EndPoint): String
	fun getDomain(): String
	fun getApiVersion(): String

	suspend fun checkToken(): ResultWrapper<NothingResponse, LegacyErrorMessage>
	/**
	 * This form also passes a deviceId. Otherwise it matches the single-argument subscribe below.
	 */
	suspend fun subscribe(
		purchase: String, deviceId: String,
	): ResultWrapper<NothingResponse, LegacyErrorMessage>

	suspend fun subscribe(purchase: String): ResultWrapper<NothingResponse, LegacyErrorMessage>
	suspend fun warning(
		type: String, version: String, content: String,
	): ResultWrapper<NothingResponse, LegacyErrorMessage>

	suspend fun checkSubscription(): ResultWrapper<Map<String, String>, LegacyErrorMessage>

	suspend fun aroundMe(): ResultWrapper<List<PlaceDto>, LegacyErrorMessage>
	suspend fun around(): ResultWrapper<List<PlaceDto>, LegacyErrorMessage>
	suspend fun getAroundRoute(): ResultWrapper<List<PlaceDto>, LegacyErrorMessage>

	suspend fun usePartnerCode(): ResultWrapper<NothingResponse, LegacyErrorMessage>

	/**
	 * The no-argument overload yields a List<String>, while the search overload yields a
	 * List<Localisation>, so the two are not interchangeable.
	 */
	suspend fun geocoding(): ResultWrapper<List<String>, LegacyErrorMessage>
	suspend fun geocoding(
		search: String,
	): ResultWrapper<List<Localisation>, LegacyErrorMessage>

	suspend fun getMenuLinks(): ResultWrapper<List<MenuLink>, LegacyErrorMessage>
	suspend fun getReviewsOfPlace(placeId: String): ResultWrapper<List<Review>, LegacyErrorMessage>
	suspend fun getReviewsOfUser(userId: String): ResultWrapper<List<Review>, LegacyErrorMessage>
	/**
	 * The create, update, delete and synchronize calls for favorite folders all return a
	 * List<FavoriteFolder>. This is the same value type that PlaceFolderDao's insert, update and
	 * delete calls return.
	 */
	suspend fun updateFavoriteFolder(
		name: String,
		icon: String,
		folderId: String,
	): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>
	/**
	 * Takes the whole change set as one JSON string rather than as folder objects.
	 */
	suspend fun synchronizeFavoriteFolders(
		jsonDiff: String,
	): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>

	suspend fun getAds(mode: String): ResultWrapper<List<Ad>, LegacyErrorMessage>
	/**
	 * Identifies the folder by name, icon and folderId, whereas PlaceFolderDao.deletePlaceFolder
	 * takes a whole FavoriteFolder.
	 */
	suspend fun deleteFavoriteFolder(
		name: String,
		icon: String,
		folderId: String,
	): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>
	suspend fun createFavoriteFolder(
		name: String,
		icon: String,
	): ResultWrapper<List<FavoriteFolder>, LegacyErrorMessage>
	suspend fun translateReview(reviewId: String): ResultWrapper<String, LegacyErrorMessage>
	suspend fun getPremiumWebView(): ResultWrapper<NothingResponse, LegacyErrorMessage>
	suspend fun askVoucher(voucherCode: String): ResultWrapper<NothingResponse, LegacyErrorMessage>
	suspend fun deleteReview(review: ReviewDto): ResultWrapper<NothingResponse, LegacyErrorMessage>
	suspend fun addReview(review: ReviewDto): ResultWrapper<NothingResponse, LegacyErrorMessage>

	suspend fun getCustomPlaces(): ResultWrapper<PlaceDto, LegacyErrorMessage>
	/**
	 * The coordinates, the distance and every filter except heightLimit and the two flags are
	 * passed as Strings, so callers must format them first. PlaceDao.getPlacesByBoundingBox, by
	 * contrast, takes Doubles and nullable lists.
	 */
	suspend fun getPlacesFiltered(
		latitude: String, longitude: String, heightLimit: Double, distance: String,
		types: String, services: String, activities: String, ratings: String,
		openAllYear: Boolean, booking: Boolean,
	): ResultWrapper<List<Place>, LegacyErrorMessage>

	suspend fun deletePhoto(photoId: String): ResultWrapper<NothingResponse, LegacyErrorMessage>
	/**
	 * Takes the image data as a List<Int> rather than as a ByteArray.
	 */
	suspend fun addPhotoToPlace(
		placeId: String, byteList: List<Int>,
	): ResultWrapper<NothingResponse, LegacyErrorMessage>

	suspend fun getPlace(placeId: String): ResultWrapper<Place, LegacyErrorMessage>
	/**
	 * Bundles three results in a Triple, in this order: the button actions, the PlacePopup and an
	 * Ad. Callers read them as first, second and third.
	 */
	suspend fun getPlaceInfo(placeId: String): ResultWrapper<Triple<List<ButtonAction>, PlacePopup, Ad>, LegacyErrorMessage>
	suspend fun getPlacePhotos(placeId: String): ResultWrapper<List<Photo>, LegacyErrorMessage>
	suspend fun getPlacesFromFolder(folderId: String): ResultWrapper<List<Place>, LegacyErrorMessage>

	suspend fun getAppConfig(): ResultWrapper<AppConfig, LegacyErrorMessage>
	suspend fun getMapConfig(mapId: String): ResultWrapper<MapConfig, LegacyErrorMessage>
	suspend fun getOfflineConfig(): ResultWrapper<OfflineConfig, LegacyErrorMessage>

	/**
	 * Returns a Pair whose first element is a String and whose second element is the list of
	 * places for the map.
	 */
	suspend fun getPlacesForCustomMap(mapId: String): ResultWrapper<Pair<String, List<Place>>, LegacyErrorMessage>
	suspend fun getPlacesAroundMe(
		latitude: Double, longitude: Double,
	): ResultWrapper<List<Place>, LegacyErrorMessage>

	suspend fun getOfflineMapsDetails(): ResultWrapper<NothingResponse, LegacyErrorMessage>

	suspend fun addVisit(): ResultWrapper<NothingResponse, LegacyErrorMessage>
	/**
	 * Unlike the no-argument addVisit, this form sends the place id, a time string and a Review
	 * entity, not the ReviewDto that addReview takes.
	 */
	suspend fun addVisit(
		placeId: String, time: String, review: Review,
	): ResultWrapper<NothingResponse, LegacyErrorMessage>
	/**
	 * Uses the same String filters and flags as getPlacesFiltered, but describes the area as a
	 * polygon string instead of a center point and a distance.
	 */
	suspend fun getPLacesAroundItinerary(
		heightLimit: Double, types: String, services: String, activities: String,
		ratings: String, polygon: String, openAllYear: Boolean, booking: Boolean,
	): ResultWrapper<List<Place>, LegacyErrorMessage>
	suspend fun controlPlaceCreationStep(
		step: String,
		place: Place,
	): ResultWrapper<NothingResponse, LegacyErrorMessage>
	/**
	 * Unlike most write calls here, this yields a String value rather than a NothingResponse.
	 */
	suspend fun addPlace(place: Place): ResultWrapper<String, LegacyErrorMessage>

	suspend fun getToken(deviceId: String): ResultWrapper<TokenResponse, LegacyErrorMessage>

	suspend fun getPublicUserProfile(userId: String): ResultWrapper<UserProfile, LegacyErrorMessage>
	suspend fun getPrivacy(): ResultWrapper<Privacy, LegacyErrorMessage>
	suspend fun getPlacesCommented(userId: String): ResultWrapper<List<Place>, LegacyErrorMessage>
	/**
	 * Keyed by username, unlike getPlacesCommented, which takes a userId. The
	 * shouldGetVisitedInstead flag is the only other input.
	 */
	suspend fun getPlacesCreated(
		username: String,
		shouldGetVisitedInstead: Boolean,
	): ResultWrapper<List<Place>, LegacyErrorMessage>
	suspend fun resetPassword(mail: String): ResultWrapper<NothingResponse, LegacyErrorMessage>
	suspend fun removeUser(hash: String): ResultWrapper<NothingResponse, LegacyErrorMessage>
	suspend fun resendAccountValidationMail(): ResultWrapper<String, LegacyErrorMessage>
	suspend fun log(): ResultWrapper<NothingResponse, LegacyErrorMessage>
	suspend fun log(
		message: String, version: String,
		stack: String,
	): ResultWrapper<NothingResponse, LegacyErrorMessage>
	suspend fun alertPlace(
		placeId: String, username: String, type: String,
		description: String,
	): ResultWrapper<NothingResponse, LegacyErrorMessage>
	suspend fun deletePlace(placeId: String): ResultWrapper<NothingResponse, LegacyErrorMessage>
	/**
	 * Only newVehicle is nullable. Every other field, including each social URL, must be passed as
	 * a non-null String.
	 */
	suspend fun updateUser(
		uuid: String, newEmail: String, newPassword: String, newVehicle: String?,
		facebookUrl: String, instagramUrl: String, twitterUrl: String, youtubeUrl: String, webUrl: String,
	): ResultWrapper<User, LegacyErrorMessage>
	suspend fun getUser(
		uuid: String, password: String,
	): ResultWrapper<User, LegacyErrorMessage>
	/**
	 * Like getUser and updateUser, this returns a User entity, which User.toUserSessionPreferences
	 * can turn into stored session preferences.
	 */
	suspend fun createUser(
		uuid: String, email: String, password: String, newsLetter: Boolean,
	): ResultWrapper<User, LegacyErrorMessage>
}
