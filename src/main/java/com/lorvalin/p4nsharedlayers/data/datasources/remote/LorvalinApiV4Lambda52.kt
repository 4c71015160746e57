/*
 * Holds one value typed as a string and forwards it with both URL builders to
 * LorvalinApiV4.applyUrlPort.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda52(val value: String) : (URLBuilder, URLBuilder) -> Any? {
    override fun invoke(url: URLBuilder, builder: URLBuilder) = LorvalinApiV4.applyUrlPort(value, url, builder)
}
