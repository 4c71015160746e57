/*
 * Models an account with role, counters, links and subscription end dates; identity and role
 * predicates always fail for the username "guest", and visitedCount is the only field changed in
 * place.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

data class User(
    val id: String = "",
    val username: String,
    val password: String = "",
    val email: String = "",
    val status: UserStatus = UserStatus.USER,
    val vehicle: String? = null,
    val creationCount: Int = 0,
    val reviewsCount: Int = 0,
    var visitedCount: Int = 0,
    val urlYoutube: String? = null,
    val urlInstagram: String? = null,
    val urlFacebook: String? = null,
    val urlWeb: String? = null,
    val urlTwitter: String? = null,
    val subscriptionEndDate: String? = null,
    val monthlyEndDate: String? = null,
    val yearlyEndDate: String? = null,
) {
    /**
     * A guest never matches an id here, or a password below, even the default empty one.
     */
    fun hasSameId(id: String): Boolean = if (username == "guest") false else this.id == id

    fun hasSamePassword(password: String): Boolean = if (username == "guest") false else this.password == password

    fun isAdmin(): Boolean =
        username != "guest" && (status == UserStatus.ADMIN || status == UserStatus.SUPER_ADMIN)

    fun isAmbassador(): Boolean = username != "guest" && (status == UserStatus.AMBASSADOR)

    fun isWaitingValidation(): Boolean = username != "guest" && (status == UserStatus.WAITING_VALIDATION)

    /**
     * Only tests that an end date is set, not whether it has passed, and has no guest check.
     */
    fun isPro(): Boolean = subscriptionEndDate != null

    fun isMonthlySubscribed(): Boolean = monthlyEndDate != null

    fun isYearlySubscribed(): Boolean = yearlyEndDate != null

    /**
     * Returns the count before incrementing: a count of 3 returns 3 and leaves 4.
     */
    fun addVisit() = visitedCount++
}
