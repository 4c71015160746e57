/*
 * Holds no state; each invocation maps a ReviewsResponse through getPlaceReviewsMapper and returns
 * the outcome.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.ReviewsResponse

class LorvalinApiV4Lambda22 : (ReviewsResponse) -> Any? {
  override fun invoke(p1: ReviewsResponse): Any? = LorvalinApiV4.getPlaceReviewsMapper(p1)
}
