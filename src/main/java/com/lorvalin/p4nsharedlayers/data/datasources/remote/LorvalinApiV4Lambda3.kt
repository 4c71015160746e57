/*
 * Captures a placeId and passes it with both URL builders to getPlaceLegacyDetailsUrlBlock each
 * time it is invoked.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda3(
    private val placeId: String,
) : (URLBuilder, URLBuilder) -> Any? {
  override fun invoke(p1: URLBuilder, p2: URLBuilder): Any? = LorvalinApiV4.getPlaceLegacyDetailsUrlBlock(placeId, p1, p2)
}
