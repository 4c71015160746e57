package fr.ralrofen.lorvalin.analytics

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import fr.ralrofen.lorvalin.commons.Logger2
import app.model.User
import java.time.LocalDate
import java.time.format.DateTimeParseException

/**
 * Calcule le statut d'abonnement et le publie en user property (`subscription_status`).
 *
 * Valeurs :
 *  - `guest` - non connecté
 *  - `P4N+` - accès pro
 *  - `ex_premium` - connecté sans accès pro, avec une date de fin passée
 *  - `free` - sinon
 */
object SubscriptionStatus {

    /**
     * NO_DATE is the placeholder that parseEndDate treats the same as an absent date.
     */
    private const val TAG = "SubscriptionStatus"
    private const val NO_DATE = "0000-00-00"

    /**
     * Calcule le statut de la session courante et le publie. Abandonne si
     * `SessionManager` n'est pas disponible.
     */
    @JvmStatic
    fun report() {
        // Any exception while reading the session logs and returns, so the previously published
        // status stays in place.
        val status = try {
            statusOf(SessionManager.connectedUser, SessionManager.userIsLogged())
        } catch (e: Exception) {
            Logger2.e(TAG, "Session indisponible", e)
            return
        }
        ErrorOutcome.INSTANCE.set("subscription_status", status)
    }

    /**
     * Passe le statut à `P4N+` juste après un achat validé.
     */
    @JvmStatic
    fun reportPurchaseValidated() {
        // Sets the value directly without reading the session, so it does not depend on the user
        // record already granting pro access.
        ErrorOutcome.INSTANCE.set("subscription_status", "P4N+")
    }

    /**
     * Parse une date de fin `yyyy-MM-dd`.
     * `null` si absente, vide, `0000-00-00` ou invalide.
     */
    fun parseEndDate(value: String?): LocalDate? {
        // Blank values and NO_DATE return before parsing, so they are never logged as parse
        // failures.
        if (value == null || value.isBlank() || value == NO_DATE) return null
        return try {
            // Strict ISO yyyy-MM-dd. A value with a time part or an impossible month throws and
            // gives null.
            LocalDate.parse(value)
        } catch (_: DateTimeParseException) {
            null
        }
    }

    /**
     * Classe l'état d'une session à partir de `loggedIn`, `isPremium` et des dates
     * de fin (abonnement, mensuel, annuel).
     */
    fun statusOf(
        loggedIn: Boolean,
        isPremium: Boolean,
        endDates: List<String?> = emptyList(),
        today: LocalDate = LocalDate.now(),
    ): String = when {
        // Branch order matters. A guest is never ex_premium, and pro access wins over any expired
        // date.
        !loggedIn -> "guest"
        isPremium -> "P4N+"
        // Une date de fin déjà passée indique un ancien abonné.
        endDates.any { parseEndDate(it)?.isBefore(today) == true } -> "ex_premium"
        else -> "free"
    }

    /**
     * One past date among the three is enough for ex_premium.
     */
    fun statusOf(user: User, loggedIn: Boolean, today: LocalDate = LocalDate.now()): String = statusOf(
        loggedIn = loggedIn,
        isPremium = user.canAccessPro(),
        endDates = listOf(user.subscriptionEndDate, user.monthlyEndDate, user.yearlyEndDate),
        today = today,
    )
}
