/*
 * Serves review rows from the local database to the domain layer by implementing ReviewDao. Every
 * method runs its query inside queryToResultWrapper, with the Database as the block's receiver, so
 * the result comes back as a ResultWrapper typed with LegacyErrorMessage. Read methods turn each
 * fetched row into a Review with toEntity. Methods that take a place id parse that String to Long
 * before querying.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.Database
import com.lorvalin.p4nsharedlayers.data.toEntity
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.datasources.local.dao.ReviewDao
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.domain.entities.Review

class ReviewDaoDelight(
    private val database: Database
) : ReviewDao {

    override suspend fun getAllReviews(): ResultWrapper<List<Review>, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            reviewQueries.getAllReviews().executeAsList().map {
                it.toEntity()
            }
        }
    }

    override suspend fun getReviewsOfPlace(placeId: String): ResultWrapper<List<Review>, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            // placeId.toLong() throws NumberFormatException for a non-numeric id such as "abc",
            // and it does so inside the wrapped block.
            reviewQueries.getReviewsOfPlace(placeId.toLong()).executeAsList().map {
                it.toEntity()
            }
        }
    }

    override suspend fun clearReviews(): ResultWrapper<Unit, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            reviewQueries.clearReviews()
        }
    }

    override suspend fun clearReviewsOfPlace(placeId: String): ResultWrapper<Unit, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            reviewQueries.clearReviewsOfPlace(placeId.toLong())
        }
    }

    override suspend fun countReviews(): ResultWrapper<Int, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            // The count query returns a Long, which is narrowed here to the Int that ReviewDao
            // declares.
            reviewQueries.countReviews().executeAsOne().toInt()
        }
    }

    override suspend fun insertReviews(reviews: List<Review>): ResultWrapper<Unit, LegacyErrorMessage> {
        return queryToResultWrapper(database) {
            // Each review is inserted with its own call. author.id!! throws when the id is null,
            // and a null username is stored as "Unknown".
            reviews.forEach { review ->
                reviewQueries.insertReview(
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

    }
}
