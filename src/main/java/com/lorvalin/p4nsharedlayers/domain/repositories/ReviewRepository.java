/*
 * Declares review operations as suspend functions with a trailing Continuation. Adding returns the
 * stored Review, deleting returns Unit, and lists come by place id or by user id.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories;

import app.model.Review;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract interface ReviewRepository {
	
	public static final ReviewRepositoryCompanion Companion = ReviewRepositoryCompanion.INSTANCE;
	
	public abstract Object add(Review review, Continuation<? super ApiResult<Review>> $completion);
	
	public abstract Object delete(Review review, Continuation<? super ApiResult<Unit>> $completion);
	
	public abstract Object getPlaceReviews(String placeId, Continuation<? super ApiResult<List<Review>>> $completion);
	
	public abstract Object getUserReviews(String userId, Continuation<? super ApiResult<List<Review>>> $completion);
	
	/**
	 * translate takes only the review id and yields the translated text as a String.
	 */
	public abstract Object translate(String reviewId, Continuation<? super ApiResult<String>> $completion);
}
