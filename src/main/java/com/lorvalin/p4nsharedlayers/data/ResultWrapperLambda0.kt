package com.lorvalin.p4nsharedlayers.data

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder

/**
 * Class used as lambda to configure the Url of a request.
 */
class ResultWrapperLambda0(private val builder: HttpRequestBuilder,
						 private val s: String) : Function2<URLBuilder, URLBuilder, Unit> {
	/**
	 * Both URL builders are passed through unchanged, along with the captured request builder and
	 * string.
	 */
	override fun invoke(url: URLBuilder, bodyPart: URLBuilder) {
		configureUrl(builder, s, url, bodyPart)
	}
}
