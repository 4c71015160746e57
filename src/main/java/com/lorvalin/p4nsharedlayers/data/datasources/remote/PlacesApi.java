/*
 * Declares the remote operations for places, reviews, visits, users, favourite folders,
 * subscriptions, ads and configuration. Each Object-returning method takes a Continuation last,
 * the shape of a Kotlin suspend function. It either returns its value directly or returns the
 * coroutine suspension marker and later resumes the continuation with the declared type.
 * getApiVersion, getDomain and makeUrl take no Continuation and return a String synchronously.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote;

import app.model.Place;
import app.model.Review;

import com.lorvalin.p4nsharedlayers.data.dto.ReviewDto;
import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig;

import java.util.List;

import app.model.Ad;
import app.model.FavoriteFolder;
import app.model.MenuLink;
import app.model.Photo;
import app.model.Subscription;
import app.model.User;
import app.model.UserProfile;
import app.net.PrivacyEntity;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.dto.responses.GeoPlace;
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PlacesApi {
    /**
     * Photos are identified by Integer ids while the place is identified by a String id; the call
     * resolves to an ApiResult wrapping a Place.
     */
    Object addPhotoToPlace(String placeId, List<Integer> photoIds, Continuation<? super ApiResult<Place>> continuation);

    /**
     * PlaceFormSetter with code 0 pairs a Place with addPlaceForm.
     */
    Object addPlace(Place place, Continuation<? super ApiResult<Place>> continuation);

    /**
     * Takes the ReviewDto transfer type but resolves to the Review model, so callers get a
     * different type back than they sent.
     */
    Object addReview(ReviewDto review, Continuation<? super ApiResult<Review>> continuation);

    Object addVisit(String placeId, String date, Review visit, Continuation<? super ApiResult<NothingResponse>> continuation);

    /**
     * Resolves to ApiResult of Unit, so only the success or failure of the call carries
     * information.
     */
    Object alertPlace(String placeId, String reason, String message, String email, Continuation<? super ApiResult<Unit>> continuation);

    Object askVoucher(String code, Continuation<? super ApiResult<NothingResponse>> continuation);

    Object cancelSubscription(String subscriptionId, Continuation<? super ApiResult<Subscription>> continuation);

    Object checkSubscription(Continuation<? super ApiResult<Boolean>> continuation);

    Object checkToken(Continuation<? super ApiResult<NothingResponse>> continuation);

    Object controlPlaceCreationStep(String step, Place place, Continuation<? super ApiResult<Place>> continuation);

    /**
     * Creating, deleting and updating a folder all resolve to the whole List of FavoriteFolder,
     * not only the folder that changed.
     */
    Object createFavoriteFolder(String name, String description, Continuation<? super ApiResult<List<FavoriteFolder>>> continuation);

    Object createUser(String username, String email, String password, boolean newsletter, Continuation<? super ApiResult<User>> continuation);

    Object deleteFavoriteFolder(String folderId, String name, String description, Continuation<? super ApiResult<List<FavoriteFolder>>> continuation);

    Object deletePhoto(String photoId, Continuation<? super ApiResult<Unit>> continuation);

    Object deletePlace(String placeId, Continuation<? super ApiResult<Unit>> continuation);

    Object deleteReview(ReviewDto review, Continuation<? super ApiResult<Unit>> continuation);

    Object geocoding(String query, Continuation<? super ApiResult<List<GeoPlace>>> continuation);

    Object getAds(String placement, Continuation<? super ApiResult<List<Ad>>> continuation);

    String getApiVersion();

    /**
     * The wildcard result type fixes no payload type here, so callers must cast the success value;
     * getMapConfig, getOfflineConfig and getPlaceInfo do the same.
     */
    Object getAppConfig(Continuation<? super ApiResult<?>> continuation);

    Object getCurrentSubscription(Continuation<? super ApiResult<Subscription>> continuation);

    String getDomain();

    Object getMapConfig(String mapId, Continuation<? super ApiResult<?>> continuation);

    Object getMenuLinks(Continuation<? super ApiResult<List<MenuLink>>> continuation);

    Object getOfflineConfig(Continuation<? super ApiResult<?>> continuation);

    Object getPLacesAroundItinerary(String itinerary, FilterConfig filters, Continuation<? super ApiResult<List<Place>>> continuation);

    Object getPlace(String placeId, Continuation<? super ApiResult<Place>> continuation);

    Object getPlaceInfo(String placeId, Continuation<? super ApiResult<?>> continuation);

    Object getPlacePhotos(String placeId, Continuation<? super ApiResult<List<Photo>>> continuation);

    /**
     * AroundMeUrlBuilder carries the same latitude and longitude pair into
     * RemoteApiImpl.getPlacesAroundMeUrl.
     */
    Object getPlacesAroundMe(double latitude, double longitude, Continuation<? super ApiResult<List<Place>>> continuation);

    Object getPlacesCommented(String userId, Continuation<? super ApiResult<List<Place>>> continuation);

    Object getPlacesCreated(String userId, boolean includeUnpublished, Continuation<? super ApiResult<List<Place>>> continuation);

    /**
     * PlacesFilterUrlBuilder carries the same query, language and FilterConfig, plus a list of
     * place ids that this signature does not take.
     */
    Object getPlacesFiltered(String query, String language, FilterConfig filters, Continuation<? super ApiResult<List<Place>>> continuation);

    Object getPlacesForCustomMap(String mapId, Continuation<? super ApiResult<List<Place>>> continuation);

    Object getPlacesFromFolder(String folderId, Continuation<? super ApiResult<List<Place>>> continuation);

    Object getPrivacy(Continuation<? super ApiResult<PrivacyEntity>> continuation);

    Object getPublicUserProfile(String userId, Continuation<? super ApiResult<UserProfile>> continuation);

    Object getReviewsOfPlace(String placeId, Continuation<? super ApiResult<List<Review>>> continuation);

    Object getReviewsOfUser(String userId, Continuation<? super ApiResult<List<Review>>> continuation);

    Object getToken(String credentials, Continuation<? super ApiResult<String>> continuation);

    Object getUser(String email, String password, Continuation<? super ApiResult<User>> continuation);

    Object log(String level, String tag, String message, Continuation<? super ApiResult<NothingResponse>> continuation);

    /**
     * Synchronous: builds a String from a CharterCell without a Continuation.
     */
    String makeUrl(CharterCell cell);

    Object removeUser(String userId, Continuation<? super ApiResult<NothingResponse>> continuation);

    Object resendAccountValidationMail(Continuation<? super ApiResult<String>> continuation);

    Object resetPassword(String email, Continuation<? super ApiResult<NothingResponse>> continuation);

    Object subscribe(String productId, String purchaseToken, Continuation<? super ApiResult<NothingResponse>> continuation);

    /**
     * The folders arrive as one String rather than a list; FormFieldSetter with code 2 passes such
     * a String to synchronizeFavoriteFoldersForm.
     */
    Object synchronizeFavoriteFolders(String folders, Continuation<? super ApiResult<List<FavoriteFolder>>> continuation);

    Object translateReview(String reviewId, Continuation<? super ApiResult<String>> continuation);

    Object updateFavoriteFolder(String folderId, String name, String description, Continuation<? super ApiResult<List<FavoriteFolder>>> continuation);

    /**
     * Nine String parameters in a fixed order. Swapping two arguments still compiles, so callers
     * must match this order exactly.
     */
    Object updateUser(String username, String email, String password, String newPassword, String firstName, String lastName, String country, String language, String vehicle, Continuation<? super ApiResult<User>> continuation);

    /**
     * This is the only method here whose continuation takes Unit instead of an ApiResult, so no
     * Success or Failure value comes back through it.
     */
    Object warning(String placeId, String reason, String message, Continuation<? super Unit> continuation);
}
