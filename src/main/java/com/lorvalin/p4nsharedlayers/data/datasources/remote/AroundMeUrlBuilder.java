/*
 * Captures a latitude and longitude pair. When invoked as a two-argument function, it passes them
 * with both URLBuilder arguments to RemoteApiImpl.getPlacesAroundMeUrl and returns that result.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote;

import io.ktor.http.URLBuilder;

import kotlin.jvm.functions.Function2;

public final class AroundMeUrlBuilder implements Function2 {
    public final double latitude;
    public final double longitude;

    public AroundMeUrlBuilder(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        // Both arguments are cast to URLBuilder, so an argument of any other type throws
        // ClassCastException.
        return RemoteApiImpl.getPlacesAroundMeUrl(this.latitude, this.longitude, (URLBuilder) receiver, (URLBuilder) argument);
    }
}
