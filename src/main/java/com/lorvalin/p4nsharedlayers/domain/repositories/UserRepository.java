package com.lorvalin.p4nsharedlayers.domain.repositories;

import app.model.Review;

import kotlin.coroutines.Continuation;

public abstract interface UserRepository {
	
	public static final UserRepository$Companion Companion = UserRepository$Companion.$$INSTANCE;
	
	public abstract Object addVisit(String placeId, String userId, Review visit, Continuation $completion);
	
	public abstract Object askPrivacy(Continuation $completion);
	
	public abstract Object askVoucher(String voucher, Continuation $completion);
	
	public abstract Object cancelSubscription(String userId, Continuation $completion);
	
	public abstract Object checkSubscription(Continuation $completion);
	
	public abstract Object checkToken(Continuation $completion);
	
	public abstract Object createAccount(String token, String fcm, String password, boolean email, Continuation $completion);
	
	public abstract Object getCurrentSubscription(Continuation $completion);
	
	public abstract Object getPublicUserProfile(String token, Continuation $completion);
	
	public abstract Object getToken(String type, Continuation $completion);
	
	public abstract Object getUser(String language, String token, Continuation $completion);
	
	public abstract Object removeUser(String userId, Continuation $completion);
	
	public abstract Object resendAccountValidationMail(Continuation $completion);
	
	public abstract Object resetPassword(String userId, Continuation $completion);
	
	public abstract Object subscribe(String userId, String planId, Continuation $completion);
	
	public abstract Object updateUser(String userId, String lastname, String firstname, String pseudo, String login, String phone, String status, String language, String country, Continuation $completion);
}
