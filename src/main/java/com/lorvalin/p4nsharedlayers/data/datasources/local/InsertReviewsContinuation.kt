/*
 * Inserts reviews through the review DAO held by MigrationHelper, then queries the review count
 * and all reviews to print their sizes. Invoke returns Unit, so insert or query results never
 * reach the caller.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.ApiResult
import app.model.Review

class InsertReviewsContinuation(
    private val reviews: List<Review>,
    private val migrationHelper: MigrationHelper,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // An empty review list returns at once, without touching the DAO or printing anything.
        if (reviews.isEmpty()) return
        println("Start insertion")
        migrationHelper.reviewDao.insertReviews(reviews)
        println("End insertion")
        // Only an ApiResult.Success with a non-null value is printed; other outcomes are dropped
        // without notice.
        migrationHelper.reviewDao.countReviews().also {
            if (it is ApiResult.Success) {
                val count = it.value
                if (count != null) {
                    println("Count of reviews: $count")
                }
            }
        }
        migrationHelper.reviewDao.getAllReviews().also {
            if (it is ApiResult.Success) {
                val allReviews = it.value
                if (allReviews != null) {
                    println("All reviews: ${allReviews.size}")
                }
            }
        }
    }
}
