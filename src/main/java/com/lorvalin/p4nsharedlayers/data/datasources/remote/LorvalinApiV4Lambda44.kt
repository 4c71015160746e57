/*
 * Function value that maps a ReviewsResponse through LorvalinApiV4.toReviews and returns the
 * result as Any?.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.ReviewsResponse

class LorvalinApiV4Lambda44 : (ReviewsResponse) -> Any? {
    override fun invoke(response: ReviewsResponse) = LorvalinApiV4.toReviews(response)
}
