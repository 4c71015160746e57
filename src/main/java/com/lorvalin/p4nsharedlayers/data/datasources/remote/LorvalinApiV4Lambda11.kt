/*
 * Keeps the url given at construction and forwards it, with both URL builders, to
 * getIncompletePlaceDetailsUrlBlock.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda11(
    private val url: String,
) : (URLBuilder, URLBuilder) -> Any? {
  override fun invoke(p1: URLBuilder, p2: URLBuilder): Any? = LorvalinApiV4.getIncompletePlaceDetailsUrlBlock(url, p1, p2)
}
