/*
 * Captures a string and a flag at construction, then passes both, with the two URL builders it
 * receives, to LorvalinApiV4.applyUrlOptions.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda40(val value: String, val enabled: Boolean) : (URLBuilder, URLBuilder) -> Any? {
    override fun invoke(url: URLBuilder, builder: URLBuilder) = LorvalinApiV4.applyUrlOptions(value, enabled, url, builder)
}
