/*
 * Forwards the captured lon and then lat, plus both URL builders, to getNearestPlaceUrlBlock; both
 * are Doubles, so swapping them would still compile.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda29(
    private val lon: Double,
    private val lat: Double,
) : (URLBuilder, URLBuilder) -> Any? {
  override fun invoke(p1: URLBuilder, p2: URLBuilder): Any? = LorvalinApiV4.getNearestPlaceUrlBlock(lon, lat, p1, p2)
}
