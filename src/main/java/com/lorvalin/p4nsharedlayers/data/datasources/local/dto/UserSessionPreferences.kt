/*
 * Serializable copy of a session user's fields. Unlike User, its urls and its monthly and yearly
 * end dates are non-null, and it has no YouTube url, external id or combined subscription end
 * date.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

import com.lorvalin.p4nsharedlayers.domain.entities.UserStatus
import kotlinx.serialization.Serializable

@Serializable
data class UserSessionPreferences(
    val id: String,
    val username: String,
    val email: String,
    val password: String,
    val status: UserStatus,
    val vehicle: String?,
    val placeCreationCount: Int,
    val commentCount: Int,
    val visiteCount: Int,
    val facebookUrl: String,
    val twitterUrl: String,
    val instagramUrl: String,
    val webUrl: String,
    val monthlyEndDate: String,
    val yearlyEndDate: String
)
