/*
 * Wraps a User behind read-only getters, so the profile screen reads the connected user and
 * another user's public profile the same way. fromUser wraps a User as it is, while
 * fromUserProfile first copies a UserProfile's fields into a new User. Each getter reads the
 * wrapped User when it is called.
 */
package fr.ralrofen.lorvalin.ihm.compte

import app.model.User
import app.model.UserProfile

/**
 * What the profile screen shows of a user: the connected user, or another user's public profile read as a [User]
 * (its role, counts, vehicle, links and subscription end dates), so both answer the same getters.
 */
class UserDisplay private constructor(private val user: User) {
    val id: String get() = user.id
    val username: String get() = user.username
    val vehicle: String? get() = user.vehicle
    val creationCount: Int get() = user.creationCount
    val reviewsCount: Int get() = user.reviewsCount
    val visitedCount: Int get() = user.visitedCount
    val urlYoutube: String? get() = user.urlYoutube
    val urlInstagram: String? get() = user.urlInstagram
    val urlFacebook: String? get() = user.urlFacebook
    val urlWeb: String? get() = user.urlWeb
    val urlTwitter: String? get() = user.urlTwitter

    /**
     * These delegate to the wrapped User. For a display built from a profile, that User's status
     * is the profile's role.
     */
    fun isAdmin(): Boolean = user.isAdmin()
    fun isAmbassador(): Boolean = user.isAmbassador()
    fun isPro(): Boolean = user.isPro()

    companion object {
        @JvmStatic
        fun fromUser(user: User): UserDisplay = UserDisplay(user)

        // The profile's counts are text. toIntOrNull turns "12" into 12, and turns an empty or
        // non-numeric value such as "n/a" into 0.
        @JvmStatic
        fun fromUserProfile(profile: UserProfile): UserDisplay = UserDisplay(
            User(
                id = profile.id,
                username = profile.username,
                email = profile.email,
                status = profile.role,
                vehicle = profile.vehicle,
                creationCount = profile.placeCount.toIntOrNull() ?: 0,
                reviewsCount = profile.reviewCount.toIntOrNull() ?: 0,
                urlYoutube = profile.urlYoutube,
                urlInstagram = profile.urlInstagram,
                urlFacebook = profile.urlFacebook,
                urlWeb = profile.urlWeb,
                urlTwitter = profile.urlTwitter,
                subscriptionEndDate = profile.isSubscribeUntil,
                monthlyEndDate = profile.monthlySubscribeUntil,
            )
        )
    }
}
