/*
 * Maps stored session preferences to a User and back. Reading derives the active subscription end
 * from the monthly and yearly end dates, and writing stores null URLs and dates as empty strings.
 */
package app.user

import app.model.User
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSessionPreferences
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

fun UserSessionPreferences.toUser(): User {
    // Today is taken in the device time zone, so a plan stays valid until local midnight after its
    // end date.
    val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
    // An empty or unparseable string becomes null, so a bad stored date counts as no plan instead
    // of throwing.
    val monthlyEndLocal = monthlyEndDate.takeIf { it.isNotEmpty() }?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
    val yearlyEndLocal = yearlyEndDate.takeIf { it.isNotEmpty() }?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
    // End dates that are still today or later
    val candidateDates = listOfNotNull(
        monthlyEndLocal?.takeIf { it >= today }?.let { monthlyEndDate },
        yearlyEndLocal?.takeIf { it >= today }?.let { yearlyEndDate }
    )
    // Both non-null asserts hold in the else branch: two candidates mean both dates parsed. The
    // later date wins, and a tie returns the monthly string.
    val validPlanEndDate = when {
        candidateDates.isEmpty() -> null
        candidateDates.size == 1 -> candidateDates.first()
        else -> if (yearlyEndLocal!! > monthlyEndLocal!!) yearlyEndDate else monthlyEndDate
    }
    return User(
        id = id,
        username = username,
        password = password,
        email = email,
        status = status,
        vehicle = vehicle,
        creationCount = placeCreationCount,
        reviewsCount = commentCount,
        visitedCount = visiteCount,
        urlFacebook = facebookUrl,
        urlInstagram = instagramUrl,
        urlWeb = webUrl,
        urlTwitter = twitterUrl,
        subscriptionEndDate = validPlanEndDate,
        monthlyEndDate = monthlyEndDate,
        yearlyEndDate = yearlyEndDate,
    )
}

/**
 * subscriptionEndDate is not stored; toUser recomputes it from the two end dates on the next read.
 */
fun User.toUserSessionPreferences() = UserSessionPreferences(
    id = id,
    username = username,
    email = email,
    password = password,
    status = status,
    vehicle = vehicle,
    placeCreationCount = creationCount,
    commentCount = reviewsCount,
    visiteCount = visitedCount,
    facebookUrl = urlFacebook ?: "",
    twitterUrl = urlTwitter ?: "",
    instagramUrl = urlInstagram ?: "",
    webUrl = urlWeb ?: "",
    monthlyEndDate = monthlyEndDate ?: "",
    yearlyEndDate = yearlyEndDate ?: "",
)
