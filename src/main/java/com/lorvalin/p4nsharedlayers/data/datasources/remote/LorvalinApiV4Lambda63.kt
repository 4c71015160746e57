/*
 * Captures an api instance, an endpoint and a path. Because applyEndpointUrl is reached through
 * the class name, the instance is passed in as an ordinary argument.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda63(val api: LorvalinApiV4, val endPoint: EndPoint, val path: String) : (URLBuilder, URLBuilder) -> Any? {
    override fun invoke(url: URLBuilder, builder: URLBuilder) = LorvalinApiV4.applyEndpointUrl(api, endPoint, path, url, builder)
}
