/*
 * Stores a username and, on each invocation, passes it plus the two URL builders to
 * getMemberPublicProfileUrlBlock, returning its result.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda13(
    private val username: String,
) : (URLBuilder, URLBuilder) -> Any? {
  override fun invoke(p1: URLBuilder, p2: URLBuilder): Any? = LorvalinApiV4.getMemberPublicProfileUrlBlock(username, p1, p2)
}
