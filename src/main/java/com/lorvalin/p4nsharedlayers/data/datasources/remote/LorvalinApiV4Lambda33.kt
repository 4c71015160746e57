/*
 * Captures an externalId string and forwards it, together with both URL builders, to
 * findPlaceByExternalIdUrlBlock, returning its result.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda33(
    private val externalId: String,
) : (URLBuilder, URLBuilder) -> Any? {
  override fun invoke(p1: URLBuilder, p2: URLBuilder): Any? = LorvalinApiV4.findPlaceByExternalIdUrlBlock(externalId, p1, p2)
}
