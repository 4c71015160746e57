/*
 * Stores and reads place reviews in the local SQL database behind the ReviewDao interface. Each
 * operation hands a lambda to DatabaseProvider.queryToResultWrapper with the shared AppDatabase,
 * runs a generated reviewQueries statement inside it, and returns whatever that wrapper produces.
 * Rows read back are mapped to Review objects through FromDatabaseToReviewEntity.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.AppDatabase
import com.lorvalin.p4nsharedlayers.data.FromDatabaseToReviewEntity
import dao.ReviewDao
import app.model.Review

class ReviewLocalDataSource(private val database: AppDatabase) : ReviewDao {
    /**
     * Issues one insertReview per element, so an empty list writes nothing; each author id must be
     * non-null because of the !! assertion, and a null username is stored as "Unknown".
     */
    override suspend fun insertReviews(reviews: List<Review>) =
        DatabaseProvider.queryToResultWrapper(database) { db ->
            reviews.forEach { review ->
                db.reviewQueries.insertReview(
                    review.placeId.toLong(),
                    review.rating.toDouble(),
                    review.comment,
                    review.creationDate,
                    review.author.id!!,
                    review.author.username ?: "Unknown",
                    review.author.vehicle,
                    review.author.urlYoutube,
                    review.author.urlInstagram,
                    review.author.urlFacebook,
                    review.author.urlWeb,
                    review.author.urlTwitter
                )
            }
        }

    override suspend fun getAllReviews() =
        DatabaseProvider.queryToResultWrapper(database) { db ->
            db.reviewQueries.getAllReviews().executeAsList().map { it.FromDatabaseToReviewEntity() }
        }

    override suspend fun clearReviews() =
        DatabaseProvider.queryToResultWrapper(database) { db ->
            db.reviewQueries.clearReviews()
        }

    /**
     * Reads the single count row and narrows it from Long to Int.
     */
    override suspend fun countReviews() =
        DatabaseProvider.queryToResultWrapper(database) { db ->
            db.reviewQueries.countReviews().executeAsOne().toInt()
        }

    /**
     * placeId is parsed with toLong, so it must be a numeric string; clearReviewsOfPlace has the
     * same requirement.
     */
    override suspend fun getReviewsOfPlace(placeId: String) =
        DatabaseProvider.queryToResultWrapper(database) { db ->
           db.reviewQueries.getReviewsOfPlace(placeId.toLong()).executeAsList().map { it.FromDatabaseToReviewEntity() }
        }

    override suspend fun clearReviewsOfPlace(placeId: String) =
        DatabaseProvider.queryToResultWrapper(database) { db ->
            db.reviewQueries.clearReviewsOfPlace(placeId.toLong())
        }
}
