/*
 * Captures a Review when built and, on each call, hands it with the given JsonObjectBuilder to
 * LorvalinApiV4.addReviewFields.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.domain.entities.Review

import kotlinx.serialization.json.JsonObjectBuilder

class LorvalinApiV4Lambda46(val review: Review) : (JsonObjectBuilder) -> Any? {
    override fun invoke(builder: JsonObjectBuilder) = LorvalinApiV4.addReviewFields(review, builder)
}
