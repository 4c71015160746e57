/*
 * Captures three strings and a flag, then forwards all four in declaration order, plus both URL
 * builders, to LorvalinApiV4.applyUrlFlagged.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda61(val value: String, val otherValue: String, val extraValue: String, val flagged: Boolean) : (URLBuilder, URLBuilder) -> Any? {
    override fun invoke(url: URLBuilder, builder: URLBuilder) = LorvalinApiV4.applyUrlFlagged(value, otherValue, extraValue, flagged, url, builder)
}
