package fr.ralrofen.lorvalin.analytics

import android.content.Context

/**
 * Taxonomie d'événements d'achat Google Billing.
 *      Offre : [offerOf] monthly, yearly ou null si le sku est inconnu
 */
class PurchaseAnalytics(private val log: (String, Map<String, String>) -> Unit) {

    /** Constructeur de prod : relaie vers [AnalyticsLogger]. */
    constructor(context: Context) : this(
        log = { name, params -> AnalyticsLogger.logEvent(context, name, params) },
    )

    /**
     * Construire les champs de contexte commun d'un achat (offre et priorité cliquée)
     */
    private fun context(sku: String?, priority: String?): Map<String, String> = buildMap {
        // An unknown sku adds no offer key rather than an empty value.
        offerOf(sku)?.let { put(KEY_OFFER, it) }
        priority?.let { put(KEY_PRIORITY, it) }
    }

    /** Achat ayant échoué, avec la réponse éventuelle du store. */
    fun purchaseError(
        code: String,
        sku: String?,
        priority: String?,
        responseCode: Int? = null,
        debugMessage: String? = null,
    ) =
        log(EVENT_PURCHASE_ERROR, context(sku, priority) + ("code" to code) + storeResponse(responseCode, debugMessage))

    /**
     * Mappe le résultat d'un flow d'achat, journalise l'annulation ou l'échec et renvoie l'issue.
     */
    fun purchaseResult(
        responseCode: Int,
        sku: String?,
        priority: String?,
        debugMessage: String? = null,
    ): BillingOutcome =
        BillingOutcome.of(responseCode).also { outcome ->
            when (outcome) {
                // Success is not logged here; callers report it through success().
                BillingOutcome.OkOutcome -> Unit
                // A cancellation carries no "code" key, only the offer, the priority and the store
                // response.
                BillingOutcome.PurchaseCancelled ->
                    log(EVENT_PURCHASE_CANCELLED, context(sku, priority) + storeResponse(responseCode, debugMessage))
                is Failed ->
                    purchaseError(outcome.code, sku, priority, responseCode, debugMessage)
            }
        }

    /**
     * Résultat d'une restauration d'abonnement :
     *   - `"success"`
     *   - `"error"` + `reason` (clé [KEY_REASON])
     *
     *  [sku] donne l'offre restaurée si elle est connue.
     */
    private fun restore(trigger: String, result: String, sku: String?, extra: Map<String, String>) =
        log(
            EVENT_RESTORE,
            buildMap {
                // extra is added last. The keys restoreError passes (reason, response_code,
                // debug_message) never collide with trigger or result.
                put(KEY_TRIGGER, trigger)
                put(KEY_RESULT, result)
                offerOf(sku)?.let { put(KEY_OFFER, it) }
                putAll(extra)
            },
        )

    /**
     * The trigger defaults to "app_launch" unless the caller passes one.
     */
    fun restoreSuccess(sku: String?, trigger: String = "app_launch") =
        restore(trigger, "success", sku, emptyMap())

    fun restoreError(
        reason: String,
        sku: String? = null,
        responseCode: Int? = null,
        debugMessage: String? = null,
        trigger: String = "app_launch",
    ) =
        restore(trigger, "error", sku, mapOf(KEY_REASON to reason) + storeResponse(responseCode, debugMessage))

    /**
     * Clic sur une offre, avec la priorité affichée sur le bouton.
     */
    fun offerClick(offer: String, priority: String) =
        log(EVENT_OFFER_CLICK, mapOf(KEY_OFFER to offer, KEY_PRIORITY to priority))

    /** Abonnement réussi. */
    fun success(sku: String?, priority: String?) =
        log(
            EVENT_SUCCESS,
            buildMap {
                // Same offer mapping as elsewhere, but sent under plan_type instead of offer.
                offerOf(sku)?.let { put(KEY_PLAN_TYPE, it) }
                priority?.let { put(KEY_PRIORITY, it) }
            },
        )

    companion object {
        // Public, unlike the other keys, so callers can refer to the priority key.
        const val KEY_PRIORITY = "priority"
        private const val KEY_OFFER = "offer"
        private const val KEY_TRIGGER = "trigger"
        private const val KEY_RESULT = "result"
        private const val KEY_REASON = "reason"
        private const val KEY_PLAN_TYPE = "plan_type"

        private const val EVENT_OFFER_CLICK = "subscription_offer_click"
        private const val EVENT_PURCHASE_ERROR = "subscription_purchase_error"

        private const val EVENT_PURCHASE_CANCELLED = "subscription_purchase_cancelled"
        private const val EVENT_RESTORE = "subscription_restore"
        private const val EVENT_SUCCESS = "subscription_success"

        // Only these two skus map to an offer. Any other sku, or null, gives null, and callers
        // then omit the key.
        fun offerOf(sku: String?): String? = when (sku) {
            "lorvalin_plus_month" -> "monthly"
            "lorvalin_plus_year" -> "yearly"
            else -> null
        }

        /** Code de réponse du store et message de debug nettoyé (100 caractères max). */
        fun storeResponse(responseCode: Int?, debugMessage: String?): Map<String, String> = buildMap {
            // The code is sent as a string because every param value is a String.
            responseCode?.let { put("response_code", it.toString()) }
            // Trimmed, then capped at 100 characters. "  timeout  " becomes "timeout", and a blank
            // message adds no key.
            debugMessage?.trim()?.takeIf { it.isNotEmpty() }?.let { put("debug_message", it.take(100)) }
        }
    }
}
