/*
 * Implements ReviewRepository over PlacesApi, converting reviews with toDto before adding or
 * deleting them. Only the reviews of a place have an offline path: getPlaceReviews checks
 * connectivity through Koin on each call and reads from ReviewDao when offline. User reviews and
 * translation always go to the api.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import com.lorvalin.p4nsharedlayers.common.NetworkStateProvider
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.remote.PlacesApi
import com.lorvalin.p4nsharedlayers.data.toDto
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.NetworkAvailabilityChecker
import dao.ReviewDao
import app.model.Review
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ReviewRepositoryImpl: KoinComponent, ReviewRepository  {
    private var localDatasource: ReviewDao
    private var api: PlacesApi


    constructor(
        api: PlacesApi,
        localDatasource: ReviewDao
    ) {
        this.api = api
        this.localDatasource = localDatasource
    }

    override suspend fun add(review: Review): ApiResult<Review> {

        return api.addReview(review.toDto())
    }

    private fun getNetworkAvailable(): Boolean {
        // Resolved as in PlaceRepositoryImpl: the component scope or the root scope, then a cast
        // to NetworkAvailabilityChecker that throws if a different NetworkStateProvider is bound.
        val koinRegistry = (this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope
        val networkChecker = koinRegistry.get<NetworkStateProvider>(
            clazz = NetworkStateProvider::class,
            qualifier = null,
            parameters = null
        ) as NetworkAvailabilityChecker

        return MainActivity.isNetworkAvailable(networkChecker.activity)
    }

    /**
     * The return type is inferred from both branches of this if expression, so the api and DAO
     * results must share a type that matches the interface.
     */
    override suspend fun getPlaceReviews(placeId: String) =
        if (getNetworkAvailable()) api.getReviewsOfPlace(placeId) else localDatasource.getReviewsOfPlace(placeId)

    override suspend fun getUserReviews(userId: String) = api.getReviewsOfUser(userId)

    override suspend fun delete(review: Review): ApiResult<Unit> {
        return api.deleteReview(review.toDto())
    }

    override suspend fun translate(review: String): ApiResult<String> {
        return api.translateReview(review)
    }

}
