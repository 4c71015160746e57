/*
 * Declares account, profile, subscription and visit operations as suspend functions seen from
 * Java, each taking a trailing Continuation and returning Object. Results are wrapped in
 * ApiResult. Calls that only confirm success use NothingResponse, while createAccount, getUser and
 * updateUser return a User.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories;

import app.model.Review;

import app.model.Subscription;
import app.model.User;
import app.model.UserProfile;
import app.net.PrivacyEntity;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse;
import kotlin.coroutines.Continuation;

public abstract interface UserRepository {
	
	/**
	 * Static handle on the companion singleton.
	 */
	public static final UserRepositoryCompanion Companion = UserRepositoryCompanion.INSTANCE;
	
	/**
	 * A visit is modeled as a Review and is passed together with the place id and the user id.
	 */
	public abstract Object addVisit(String placeId, String userId, Review visit, Continuation<? super ApiResult<NothingResponse>> $completion);
	
	public abstract Object askPrivacy(Continuation<? super ApiResult<PrivacyEntity>> $completion);
	
	public abstract Object askVoucher(String voucher, Continuation<? super ApiResult<NothingResponse>> $completion);
	
	public abstract Object cancelSubscription(String userId, Continuation<? super ApiResult<Subscription>> $completion);
	
	/**
	 * checkSubscription answers with a Boolean, whereas getCurrentSubscription and
	 * cancelSubscription return the Subscription itself.
	 */
	public abstract Object checkSubscription(Continuation<? super ApiResult<Boolean>> $completion);
	
	public abstract Object checkToken(Continuation<? super ApiResult<NothingResponse>> $completion);
	
	/**
	 * Takes three strings and a boolean named email before the Continuation. The three strings
	 * share a type, so the compiler cannot catch swapped arguments, and callers must match the
	 * declared order.
	 */
	public abstract Object createAccount(String token, String fcm, String password, boolean email, Continuation<? super ApiResult<User>> $completion);
	
	public abstract Object getCurrentSubscription(Continuation<? super ApiResult<Subscription>> $completion);
	
	public abstract Object getPublicUserProfile(String token, Continuation<? super ApiResult<UserProfile>> $completion);
	
	public abstract Object getToken(String type, Continuation<? super ApiResult<String>> $completion);
	
	public abstract Object getUser(String language, String token, Continuation<? super ApiResult<User>> $completion);
	
	public abstract Object removeUser(String userId, Continuation<? super ApiResult<NothingResponse>> $completion);
	
	public abstract Object resendAccountValidationMail(Continuation<? super ApiResult<String>> $completion);
	
	public abstract Object resetPassword(String userId, Continuation<? super ApiResult<NothingResponse>> $completion);
	
	public abstract Object subscribe(String userId, String planId, Continuation<? super ApiResult<NothingResponse>> $completion);
	
	/**
	 * All nine profile fields are Strings in a fixed order, so swapped arguments still compile.
	 * Callers must follow the declared order exactly.
	 */
	public abstract Object updateUser(String userId, String lastname, String firstname, String pseudo, String login, String phone, String status, String language, String country, Continuation<? super ApiResult<User>> $completion);
}
