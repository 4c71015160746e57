/*
 * Binds a visibility string at construction and forwards it with both URL builders to
 * getMapConfigUrlBlock on invoke.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda16(
    private val visibility: String,
) : (URLBuilder, URLBuilder) -> Any? {
  override fun invoke(p1: URLBuilder, p2: URLBuilder): Any? = LorvalinApiV4.getMapConfigUrlBlock(visibility, p1, p2)
}
