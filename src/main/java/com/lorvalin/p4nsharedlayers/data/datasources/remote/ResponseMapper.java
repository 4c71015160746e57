/*
 * Gathers many one-argument mapping functions behind one class, selected by an integer code fixed
 * at construction. On invoke, the argument is cast to the type the selected branch expects and
 * handed to a static mapper. Codes 0 to 21 go to RemoteApiImpl response and item mappers, 22 to 28
 * to manager and storage helpers, and every other code to SearchStorage.noResultFromDelete.
 * Casting happens inside each branch, so pairing a code with the wrong input type throws
 * ClassCastException.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote;

import functions.FormConfigurer;
import app.model.Activity2;
import app.model.Service2;

import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.LastMapPositionPreference;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.OfflineMapPreference;
import com.lorvalin.p4nsharedlayers.data.dto.PrivacyDto;
import com.lorvalin.p4nsharedlayers.data.dto.responses.AddPlaceResponse;
import com.lorvalin.p4nsharedlayers.data.dto.responses.CheckSubscriptionResponse;
import com.lorvalin.p4nsharedlayers.data.dto.responses.FavoriteFolderResponse;
import com.lorvalin.p4nsharedlayers.data.dto.responses.GeocodingResponse;
import com.lorvalin.p4nsharedlayers.data.dto.responses.MenuResponse;
import com.lorvalin.p4nsharedlayers.data.dto.responses.PhotosResponse;
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlaceInfoResponse;
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlaceResponse;
import com.lorvalin.p4nsharedlayers.data.dto.responses.ReviewsResponse;
import com.lorvalin.p4nsharedlayers.data.dto.responses.TranslateReviewResponse;
import com.lorvalin.p4nsharedlayers.data.dto.responses.UserProfileResponse;
import com.lorvalin.p4nsharedlayers.data.dto.responses.UserResponse;
import com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager;
import com.lorvalin.p4nsharedlayers.domain.managers.Filters;
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager;
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings;
import com.lorvalin.p4nsharedlayers.domain.managers.OfflineMapManager$LastUpdateDateLoader;
import com.lorvalin.p4nsharedlayers.domain.managers.OfflineMapManager$MapIdsLoader;
import com.lorvalin.p4nsharedlayers.domain.managers.OfflineMapManager$MapNamesLoader;
import com.lorvalin.p4nsharedlayers.domain.managers.OfflineMapManager$OfflineModeLoader;
import com.lorvalin.p4nsharedlayers.domain.managers.SearchStorage;

import java.util.List;

public final class ResponseMapper implements FormConfigurer {
    // Selects which mapping body runs.
    public final int dispatchKind;

    /**
     * The code is not range-checked: 29, 100 or -1 all reach the default branch.
     */
    public ResponseMapper(int dispatchKind) {
        this.dispatchKind = dispatchKind;
    }

    @Override
    public final Object invoke(Object value) {
        // A null argument passes every cast unchanged, so null handling is left to the called
        // method.
        switch (dispatchKind) {
            case 0:
                return RemoteApiImpl.mapAddPlaceResponse((AddPlaceResponse) value);
            case 1:
                return RemoteApiImpl.mapActivity((Activity2) value);
            case 2:
                return RemoteApiImpl.mapCreatedFavoriteFolder((FavoriteFolderResponse) value);
            case 3:
                // Codes 3, 5, 9, 12 and 19 all take a PlaceResponse but call different mappers, so
                // the code alone decides which mapping applies.
                return RemoteApiImpl.mapPlacesAroundMe((PlaceResponse) value);
            case 4:
                // Codes 2, 4 and 8 likewise share FavoriteFolderResponse, split into created,
                // updated and deleted mappings.
                return RemoteApiImpl.mapUpdatedFavoriteFolder((FavoriteFolderResponse) value);
            case 5:
                return RemoteApiImpl.mapPlacesCommented((PlaceResponse) value);
            case 6:
                return RemoteApiImpl.mapPlacePhotos((PhotosResponse) value);
            case 7:
                return RemoteApiImpl.mapService((Service2) value);
            case 8:
                return RemoteApiImpl.mapDeletedFavoriteFolder((FavoriteFolderResponse) value);
            case 9:
                return RemoteApiImpl.mapPlacesCreated((PlaceResponse) value);
            case 10:
                return RemoteApiImpl.mapGeocoding((GeocodingResponse) value);
            case 11:
                return RemoteApiImpl.mapCheckSubscription((CheckSubscriptionResponse) value);
            case 12:
                return RemoteApiImpl.mapPlacesFiltered((PlaceResponse) value);
            case 13:
                return RemoteApiImpl.mapPublicUserProfile((UserProfileResponse) value);
            case 14:
                return RemoteApiImpl.mapPrivacy((PrivacyDto) value);
            case 15:
                // Codes 15 and 21 share ReviewsResponse, split into reviews of a place and reviews
                // of a user.
                return RemoteApiImpl.mapReviewsOfPlace((ReviewsResponse) value);
            case 16:
                return RemoteApiImpl.mapPlaceInfo((PlaceInfoResponse) value);
            case 17:
                return RemoteApiImpl.mapMenuLinks((MenuResponse) value);
            case 18:
                return RemoteApiImpl.mapUser((UserResponse) value);
            case 19:
                return RemoteApiImpl.mapPlacesFromFolder((PlaceResponse) value);
            case 20:
                return RemoteApiImpl.mapTranslatedReview((TranslateReviewResponse) value);
            case 21:
                return RemoteApiImpl.mapReviewsOfUser((ReviewsResponse) value);
            case 22:
                // Code 22 and the default branch both cast to a raw List, so element types are not
                // checked here.
                return FavoriteFolderManager.emptyResponse((List) value);
            case 23:
                return FiltersManager.emptyNothingResponse((Filters) value);
            case 24:
                return MapSettings.toNothingResponse((LastMapPositionPreference) value);
            case 25:
                // Codes 25, 26 and 27 each take an OfflineMapPreference and hand it to a different
                // OfflineMapManager loader.
                return OfflineMapManager$LastUpdateDateLoader.extractLastUpdateDate((OfflineMapPreference) value);
            case 26:
                return OfflineMapManager$MapIdsLoader.extractMapId((OfflineMapPreference) value);
            case 27:
                return OfflineMapManager$MapNamesLoader.extractMapName((OfflineMapPreference) value);
            case 28:
                // The argument must be an Integer; a Long or another Number throws
                // ClassCastException.
                return OfflineMapManager$OfflineModeLoader.isOfflineModeEnabled((Integer) value);
            default:
                // Reached by every code above 28 and by every negative code, so a mistyped code
                // ends here and fails unless the input is a List.
                return SearchStorage.noResultFromDelete((List) value);
        }
    }
}
