/*
 * Keeps one string and forwards it, together with both URL builders, to
 * LorvalinApiV4.applyUrlUser.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda54(val value: String) : (URLBuilder, URLBuilder) -> Any? {
    override fun invoke(url: URLBuilder, builder: URLBuilder) = LorvalinApiV4.applyUrlUser(value, url, builder)
}
