/*
 * Stores a placeId and delegates every call, plus both URL builders, to
 * LorvalinApiV4.getPlacePhotosUrlBlock.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda36(
    private val placeId: String,
) : (URLBuilder, URLBuilder) -> Any? {
  override fun invoke(p1: URLBuilder, p2: URLBuilder): Any? = LorvalinApiV4.getPlacePhotosUrlBlock(placeId, p1, p2)
}
