/*
 * Captures nine values and, on invoke, passes them to createPlaceReviewUrlBlock in declaration
 * order, then both URL builders; six Strings and two Booleans share types, so swapping any
 * same-typed pair would still compile.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda23(
    private val postId: String,
    private val userId: String,
    private val rating: Double,
    private val rgpd2018: String,
    private val contact: String,
    private val firstname: String,
    private val lastname: String,
    private val hasPhoto: Boolean,
    private val hasOwnerResponsePhoto: Boolean,
) : (URLBuilder, URLBuilder) -> Any? {
  override fun invoke(p1: URLBuilder, p2: URLBuilder): Any? = LorvalinApiV4.createPlaceReviewUrlBlock(postId, userId, rating, rgpd2018, contact, firstname, lastname, hasPhoto, hasOwnerResponsePhoto, p1, p2)
}
