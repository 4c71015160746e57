package com.lorvalin.p4nsharedlayers.domain.repositories;

import app.model.Review;

import kotlin.coroutines.Continuation;

public abstract interface ReviewRepository {
	
	public static final ReviewRepository$Companion Companion = ReviewRepository$Companion.$$INSTANCE;
	
	public abstract Object add(Review review, Continuation $completion);
	
	public abstract Object delete(Review review, Continuation $completion);
	
	public abstract Object getPlaceReviews(String placeId, Continuation $completion);
	
	public abstract Object getUserReviews(String userId, Continuation $completion);
	
	public abstract Object translate(String reviewId, Continuation $completion);
}
