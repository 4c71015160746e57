/*
 * Captures nine request values, all typed as strings, including skip, count, latitude and
 * longitude. It passes them in declaration order, followed by both URL builders, to
 * LorvalinApiV4.applyUrlParams.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda55(
    val netBasePath: String,
    val storeId: String,
    val language: String,
    val userId: String,
    val token: String,
    val skip: String,
    val count: String,
    val latitude: String,
    val longitude: String
) : (URLBuilder, URLBuilder) -> Any? {
    override fun invoke(url: URLBuilder, builder: URLBuilder) = LorvalinApiV4.applyUrlParams(
        netBasePath, storeId, language, userId, token, skip, count, latitude, longitude, url, builder
    )
}
