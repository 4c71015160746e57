package app.model

import com.lorvalin.p4nsharedlayers.domain.entities.UserStatus

data class UserProfile(
    val id: String,
    val username: String,
    val email: String,
    val role: UserStatus,
    val creationDate: String,
    val placeCount: String,
    val reviewCount: String,
    val vehicle: String,
    // The later of the monthly and yearly end dates that are still running, if any
    val isSubscribeUntil: String?,
    val monthlySubscribeUntil: String?,
    val urlYoutube: String,
    val urlInstagram: String,
    val urlFacebook: String,
    val urlWeb: String,
    val urlTwitter: String,
)
