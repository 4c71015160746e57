/*
 * Holds a user's account data, where only username has no default. The role checks and hasSameId
 * answer false for the username "guest", whatever its status or id. Pro access comes from three
 * optional ISO date strings, each compared with today in the device's default time zone.
 */
package app.model

import com.lorvalin.p4nsharedlayers.domain.entities.UserStatus
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

data class User(
    val id: String = "",
    val username: String,
    val password: String = "",
    val email: String = "",
    val status: UserStatus = UserStatus.USER,
    val vehicle: String? = null,
    val creationCount: Int = 0,
    val reviewsCount: Int = 0,
    val visitedCount: Int = 0,
    val urlYoutube: String? = null,
    val urlInstagram: String? = null,
    val urlFacebook: String? = null,
    val urlWeb: String? = null,
    val urlTwitter: String? = null,
    // The later of the monthly and yearly end dates that were still running when the user was read
    val subscriptionEndDate: String? = null,
    val monthlyEndDate: String? = null,
    val yearlyEndDate: String? = null,
    val externalId: String? = null,
) {
    /**
     * A guest never matches, even when the two ids are equal.
     */
    fun hasSameId(id: String?): Boolean = if (username == "guest") false else this.id == id

    fun isAdmin(): Boolean =
        username != "guest" && (status == UserStatus.ADMIN || status == UserStatus.SUPER_ADMIN)

    fun isAmbassador(): Boolean = username != "guest" && (status == UserStatus.AMBASSADOR)

    fun isWaitingValidation(): Boolean = username != "guest" && (status == UserStatus.WAITING_VALIDATION)

    // Pro access lasts while one of the end dates is today or later
    fun canAccessPro(): Boolean =
        listOf(subscriptionEndDate, monthlyEndDate, yearlyEndDate).any { isRunning(it) }

    fun isPro(): Boolean = canAccessPro()

    /**
     * Only the yearly end date counts here, so a running monthly date alone gives false.
     */
    fun isYearlySubscribed(): Boolean = isRunning(yearlyEndDate)

    private fun isRunning(endDate: String?): Boolean {
        // A null date, or text that LocalDate.parse rejects, counts as not running instead of
        // throwing.
        val date = endDate?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: return false
        // The end day itself still counts: an end date equal to today gives true.
        return date >= Clock.System.todayIn(TimeZone.currentSystemDefault())
    }
}
