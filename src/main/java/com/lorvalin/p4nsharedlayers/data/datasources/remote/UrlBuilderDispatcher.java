/*
 * Pairs one string with a dispatch code so that a single class can serve as the URL-building
 * function for eighteen RemoteApiImpl endpoints. When invoked with two URLBuilder arguments, it
 * casts both before branching. It then forwards the string and both builders to the URL method
 * chosen by the code. Codes 0 to 16 pick named methods, and every other code picks
 * getPublicUserProfileUrl.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote;

import io.ktor.http.URLBuilder;

import kotlin.jvm.functions.Function2;

public final class UrlBuilderDispatcher implements Function2 {
    // Selects which RemoteApiImpl URL body runs.
    public final int dispatchKind;
    /**
     * Passed unchanged as the first argument to whichever URL method the code selects.
     */
    public final String value;

    public UrlBuilderDispatcher(String value, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        int kind = dispatchKind;
        // Both casts run before the switch, so an argument that is not a URLBuilder throws
        // ClassCastException whatever the code.
        URLBuilder urlBuilder = (URLBuilder) receiver;
        URLBuilder argumentBuilder = (URLBuilder) argument;
        switch (kind) {
            case 0:
                return RemoteApiImpl.resetPasswordUrl(this.value, urlBuilder, argumentBuilder);
            case 1:
                return RemoteApiImpl.getPlaceUrl(this.value, urlBuilder, argumentBuilder);
            case 2:
                return RemoteApiImpl.deletePhotoUrl(this.value, urlBuilder, argumentBuilder);
            case 3:
                return RemoteApiImpl.deletePlaceUrl(this.value, urlBuilder, argumentBuilder);
            case 4:
                return RemoteApiImpl.removeUserUrl(this.value, urlBuilder, argumentBuilder);
            case 5:
                return RemoteApiImpl.translateReviewUrl(this.value, urlBuilder, argumentBuilder);
            case 6:
                return RemoteApiImpl.getPlaceInfoUrl(this.value, urlBuilder, argumentBuilder);
            case 7:
                return RemoteApiImpl.getMapConfigUrl(this.value, urlBuilder, argumentBuilder);
            case 8:
                return RemoteApiImpl.getPlacePhotosUrl(this.value, urlBuilder, argumentBuilder);
            case 9:
                return RemoteApiImpl.getReviewsOfPlaceUrl(this.value, urlBuilder, argumentBuilder);
            case 10:
                return RemoteApiImpl.geocodingUrl(this.value, urlBuilder, argumentBuilder);
            case 11:
                return RemoteApiImpl.getTokenUrl(this.value, urlBuilder, argumentBuilder);
            case 12:
                return RemoteApiImpl.getPlacesForCustomMapUrl(this.value, urlBuilder, argumentBuilder);
            case 13:
                return RemoteApiImpl.getAdsUrl(this.value, urlBuilder, argumentBuilder);
            case 14:
                return RemoteApiImpl.getPlacesFromFolderUrl(this.value, urlBuilder, argumentBuilder);
            case 15:
                return RemoteApiImpl.getPlacesCommentedUrl(this.value, urlBuilder, argumentBuilder);
            case 16:
                return RemoteApiImpl.getReviewsOfUserUrl(this.value, urlBuilder, argumentBuilder);
            // Reached by code 17 and above and by negatives; for example, 17 and -1 both build the
            // public user profile URL.
            default:
                return RemoteApiImpl.getPublicUserProfileUrl(this.value, urlBuilder, argumentBuilder);
        }
    }
}
