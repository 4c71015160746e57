/*
 * Implements ReviewRepository. Adding, deleting, user reviews and translation always go to the
 * remote datasource. Only place reviews check connectivity first: with a network they come from
 * DomainDatasource, and without one from the local ReviewDao, both in the same ResultWrapper
 * shape. NetworkStateProvider is fetched through Koin on each read, so it must be registered
 * before getPlaceReviews runs.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import com.lorvalin.p4nsharedlayers.common.NetworkStateProvider
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.datasources.local.dao.ReviewDao
import com.lorvalin.p4nsharedlayers.data.datasources.remote.DomainDatasource
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.toDto
import com.lorvalin.p4nsharedlayers.domain.entities.Review
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class Reviews(
    private var api: DomainDatasource,
    private var localDatasource: ReviewDao,
) : KoinComponent, ReviewRepository {
    // Resolved on every access so the current network state is used
    private val networkAvailable: Boolean
        get() = get<NetworkStateProvider>().isNetworkAvailable

    /**
     * toDto is called on the nullable review directly, so that extension decides what is sent when
     * review is null; delete below converts the same way.
     */
    override suspend fun add(review: Review?): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        return api.addReview(review.toDto())
    }

    override suspend fun delete(review: Review?): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        return api.deleteReview(review.toDto())
    }

    override suspend fun getPlaceReviews(placeId: String?): ResultWrapper<List<Review>, LegacyErrorMessage> {
        // Connectivity is checked once per call, so a connection lost after this check still goes
        // to the remote call.
        return if (networkAvailable) {
            api.getReviewsOfPlace(placeId)
        } else {
            // Offline results are only as current as the ReviewDao's contents, because nothing in
            // this class writes remote reviews into it.
            localDatasource.getReviewsOfPlace(placeId)
        }
    }

    override suspend fun getUserReviews(userId: String?): ResultWrapper<List<Review>, LegacyErrorMessage> {
        return api.getReviewsOfUser(userId)
    }

    override suspend fun translate(reviewId: String?): ResultWrapper<String, LegacyErrorMessage> {
        return api.translateReview(reviewId)
    }
}
