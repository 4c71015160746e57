/*
 * Declares the review operations, each a suspend function returning a ResultWrapper typed by its
 * payload and LegacyErrorMessage. The companion object resolves the bound implementation from Koin
 * on every call and forwards to it, so callers can write ReviewRepository.add(review) without
 * holding an instance. A Koin definition for ReviewRepository must be loaded before first use.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.domain.entities.Review
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

interface ReviewRepository {
    companion object : KoinComponent {
        fun instance(): ReviewRepository {
            // The companion's own scope is used only when it is a KoinScopeComponent; otherwise
            // the lookup goes to Koin's root scope.
            val scope: org.koin.core.scope.Scope =
                when (this@Companion) {
                    is KoinScopeComponent -> this@Companion.scope
                    else -> getKoin().scopeRegistry.rootScope
                }
            return scope.get()
        }

        suspend fun translate(reviewId: String) = instance().translate(reviewId)

        suspend fun add(review: Review) = instance().add(review)

        suspend fun delete(review: Review) = instance().delete(review)

        suspend fun getUserReviews(userId: String) = instance().getUserReviews(userId)

        suspend fun getPlaceReviews(placeId: String) = instance().getPlaceReviews(placeId)
    }

    suspend fun translate(reviewId: String): ResultWrapper<String, LegacyErrorMessage>

    suspend fun add(review: Review): ResultWrapper<NothingResponse, LegacyErrorMessage>

    suspend fun delete(review: Review): ResultWrapper<NothingResponse, LegacyErrorMessage>

    suspend fun getUserReviews(userId: String): ResultWrapper<List<Review>, LegacyErrorMessage>

    suspend fun getPlaceReviews(placeId: String): ResultWrapper<List<Review>, LegacyErrorMessage>
}
