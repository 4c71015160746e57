/*
 * Contract for stored reviews, read in full or per place by String id. Each call suspends and
 * returns an ApiResult, with Unit for the inserts and clears.
 */
package dao

import app.model.Review
import com.lorvalin.p4nsharedlayers.data.ApiResult

interface ReviewDao {
    suspend fun insertReviews(reviews: List<Review>): ApiResult<Unit>

    suspend fun getAllReviews(): ApiResult<List<Review>>

    suspend fun clearReviews(): ApiResult<Unit>

    suspend fun countReviews(): ApiResult<Int>

    suspend fun getReviewsOfPlace(placeId: String): ApiResult<List<Review>>

    suspend fun clearReviewsOfPlace(placeId: String): ApiResult<Unit>
}
