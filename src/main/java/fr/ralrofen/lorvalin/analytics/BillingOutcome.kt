/*
 * Turns a Google Play Billing response code into one of three outcomes: success, user
 * cancellation, or a failure holding a normalized string code. Only of builds outcomes, and it
 * calls billingCodeName just for codes other than OK and USER_CANCELED, so a failure never carries
 * "ok" or "user_canceled".
 */
package fr.ralrofen.lorvalin.analytics

import com.android.billingclient.api.BillingClient

/**
 * Issue d'un flow d'achat Google Billing. Les codes non répertoriés sont rendus
 * sous la forme "code_$code".
 */
sealed interface BillingOutcome {
    /** Achat réussi. */
    data object OkOutcome : BillingOutcome
    /** L'utilisateur a annulé l'achat. */
    data object PurchaseCancelled : BillingOutcome

    /**
     * PurchaseAnalytics.purchaseResult calls of here, then logs an event only for cancellation and
     * failure.
     */
    companion object {
        /**
         * Mapping `responseCode` Billing (cf. `BillingClient.BillingResponseCode`)
         */
        fun billingCodeName(responseCode: Int): String = when (responseCode) {
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "service_timeout"
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "feature_not_supported"
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "service_disconnected"
            BillingClient.BillingResponseCode.OK -> "ok"
            BillingClient.BillingResponseCode.USER_CANCELED -> "user_canceled"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "service_unavailable"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "billing_unavailable"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "item_unavailable"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "developer_error"
            BillingClient.BillingResponseCode.ERROR -> "error"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "item_already_owned"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "item_not_owned"
            12 -> "network_error" // BillingResponseCode.NETWORK_ERROR, not in billing 5.1.0
            else -> "code_$responseCode"
        }

        /**
         * For example, ITEM_ALREADY_OWNED gives Failed("item_already_owned"), and an unmapped
         * value such as 99 gives Failed("code_99").
         */
        fun of(responseCode: Int): BillingOutcome = when (responseCode) {
            BillingClient.BillingResponseCode.OK -> OkOutcome
            BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseCancelled
            else -> Failed(billingCodeName(responseCode))
        }
    }
}
