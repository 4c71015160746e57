package com.lorvalin.p4nsharedlayers.data.datasources.remote;

import app.model.Place;
import app.model.Review;

import com.lorvalin.p4nsharedlayers.data.dto.ReviewDto;
import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface PlacesApi {
    Object addPhotoToPlace(String placeId, List<Integer> photoIds, Continuation continuation);

    Object addPlace(Place place, Continuation continuation);

    Object addReview(ReviewDto review, Continuation continuation);

    Object addVisit(String placeId, String date, Review visit, Continuation continuation);

    Object alertPlace(String placeId, String reason, String message, String email, Continuation continuation);

    Object askVoucher(String code, Continuation continuation);

    Object cancelSubscription(String subscriptionId, Continuation continuation);

    Object checkSubscription(Continuation continuation);

    Object checkToken(Continuation continuation);

    Object controlPlaceCreationStep(String step, Place place, Continuation continuation);

    Object createFavoriteFolder(String name, String description, Continuation continuation);

    Object createUser(String username, String email, String password, boolean newsletter, Continuation continuation);

    Object deleteFavoriteFolder(String folderId, String name, String description, Continuation continuation);

    Object deletePhoto(String photoId, Continuation continuation);

    Object deletePlace(String placeId, Continuation continuation);

    Object deleteReview(ReviewDto review, Continuation continuation);

    Object geocoding(String query, Continuation continuation);

    Object getAds(String placement, Continuation continuation);

    String getApiVersion();

    Object getAppConfig(Continuation continuation);

    Object getCurrentSubscription(Continuation continuation);

    String getDomain();

    Object getMapConfig(String mapId, Continuation continuation);

    Object getMenuLinks(Continuation continuation);

    Object getOfflineConfig(Continuation continuation);

    Object getPLacesAroundItinerary(String itinerary, FilterConfig filters, Continuation continuation);

    Object getPlace(String placeId, Continuation continuation);

    Object getPlaceInfo(String placeId, Continuation continuation);

    Object getPlacePhotos(String placeId, Continuation continuation);

    Object getPlacesAroundMe(double latitude, double longitude, Continuation continuation);

    Object getPlacesCommented(String userId, Continuation continuation);

    Object getPlacesCreated(String userId, boolean includeUnpublished, Continuation continuation);

    Object getPlacesFiltered(String query, String language, FilterConfig filters, Continuation continuation);

    Object getPlacesForCustomMap(String mapId, Continuation continuation);

    Object getPlacesFromFolder(String folderId, Continuation continuation);

    Object getPrivacy(Continuation continuation);

    Object getPublicUserProfile(String userId, Continuation continuation);

    Object getReviewsOfPlace(String placeId, Continuation continuation);

    Object getReviewsOfUser(String userId, Continuation continuation);

    Object getToken(String credentials, Continuation continuation);

    Object getUser(String email, String password, Continuation continuation);

    Object log(String level, String tag, String message, Continuation continuation);

    String makeUrl(CharterCell cell);

    Object removeUser(String userId, Continuation continuation);

    Object resendAccountValidationMail(Continuation continuation);

    Object resetPassword(String email, Continuation continuation);

    Object subscribe(String productId, String purchaseToken, Continuation continuation);

    Object synchronizeFavoriteFolders(String folders, Continuation continuation);

    Object translateReview(String reviewId, Continuation continuation);

    Object updateFavoriteFolder(String folderId, String name, String description, Continuation continuation);

    Object updateUser(String username, String email, String password, String newPassword, String firstName, String lastName, String country, String language, String vehicle, Continuation continuation);

    Object warning(String placeId, String reason, String message, Continuation continuation);
}
