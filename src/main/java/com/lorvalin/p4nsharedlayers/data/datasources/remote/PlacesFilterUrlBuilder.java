/*
 * Captures a search query, a language, a FilterConfig and a raw list of place ids. When invoked
 * with two URLBuilder arguments, it passes all six values to RemoteApiImpl.getPlacesFilteredUrl
 * and returns that result.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote;

import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig;

import io.ktor.http.URLBuilder;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class PlacesFilterUrlBuilder implements Function2 {
    public final FilterConfig filters;
    public final String language;
    /**
     * Declared as a raw List, so the element type is not checked at this point.
     */
    public final List placeIds;
    public final String query;

    public PlacesFilterUrlBuilder(String query, String language, FilterConfig filters, List placeIds) {
        this.query = query;
        this.language = language;
        this.filters = filters;
        this.placeIds = placeIds;
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        return RemoteApiImpl.getPlacesFilteredUrl(this.query, this.language, this.filters, this.placeIds, (URLBuilder) receiver, (URLBuilder) argument);
    }
}
