/*
 * Converts between stored session preferences and the User entity in both directions, renaming the
 * count and URL fields on the way, for example placeCreationCount to creationCount, commentCount
 * to reviewsCount and webUrl to urlWeb.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

import com.lorvalin.p4nsharedlayers.domain.entities.User

fun UserSessionPreferences.toUser(): User {
	return User(
		id = this.id,
		username = this.username,
		email = this.email,
		password = this.password,
		status = this.status,
		vehicle = this.vehicle,
		creationCount = this.placeCreationCount,
		reviewsCount = this.commentCount,
		visitedCount = this.visiteCount,
		yearlyEndDate = this.yearlyEndDate,
		monthlyEndDate = this.monthlyEndDate,
		urlWeb = this.webUrl,
		urlInstagram = this.instagramUrl,
		urlFacebook = this.facebookUrl,
		urlTwitter = this.twitterUrl
	)
}

fun User.toUserSessionPreferences(): UserSessionPreferences {
	return UserSessionPreferences(
		id = id,
		username = username,
		email = email,
		password = password,
		status = status,
		vehicle = vehicle,
		placeCreationCount = this.creationCount,
		commentCount = this.reviewsCount,
		visiteCount = this.visitedCount,
		yearlyEndDate = this.yearlyEndDate ?: "",
		monthlyEndDate = this.monthlyEndDate ?: "",
		webUrl = this.urlWeb ?: "",
		instagramUrl = this.urlInstagram ?: "",
		facebookUrl = this.urlFacebook ?: "",
		twitterUrl = this.urlTwitter ?: ""
	)
}
