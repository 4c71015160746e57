/*
 * Declares local storage operations for reviews, either in bulk or per place, each as a suspend
 * function returning a ResultWrapper. Reviews are looked up and cleared by a String placeId, the
 * same key type that PlaceDao uses for places.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dao

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.domain.entities.Review

interface ReviewDao {
	suspend fun insertReviews(reviews: List<Review>): ResultWrapper<Unit, LegacyErrorMessage>

	suspend fun countReviews(): ResultWrapper<Int, LegacyErrorMessage>

	suspend fun clearReviews(): ResultWrapper<Unit, LegacyErrorMessage>

	suspend fun getAllReviews(): ResultWrapper<List<Review>, LegacyErrorMessage>

	suspend fun getReviewsOfPlace(placeId: String): ResultWrapper<List<Review>, LegacyErrorMessage>

	suspend fun clearReviewsOfPlace(placeId: String): ResultWrapper<Unit, LegacyErrorMessage>
}
