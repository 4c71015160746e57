/*
 * Captures a path and a UrlContext at construction; each invoke passes path, then context, then
 * the two URL builders to buildUrlBlock and returns its value.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.domain.composition.UrlContext

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda34(
    private val path: String,
    private val context: UrlContext,
) : (URLBuilder, URLBuilder) -> Any? {
  override fun invoke(p1: URLBuilder, p2: URLBuilder): Any? = LorvalinApiV4.buildUrlBlock(path, context, p1, p2)
}
