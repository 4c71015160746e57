/*
 * Connection callback for restoring subscriptions. Once the billing client connects, it queries
 * the user's existing subscription purchases. Each purchase that is bought but not yet
 * acknowledged is sent to the backend and then acknowledged. A failed setup or a lost connection
 * goes back to SubscriptionsService's backoff retry, which reconnects later with a fresh listener.
 */
package fr.ralrofen.lorvalin.services.pro

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import fr.ralrofen.lorvalin.analytics.BillingOutcome
import fr.ralrofen.lorvalin.commons.Logger2

/**
 * Listener for verifying user purchases with the billing service
 * Handles the logic for processing verified purchases
 */
class PurchaseVerificationListener(private val service: SubscriptionsService) : BillingClientStateListener {
    
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                .build()
            
            // "subs" is the string value of BillingClient.ProductType.SUBS. The purchase list
            // arrives asynchronously in onPurchasesQueried.
            service.billingClient.queryPurchasesAsync(params) { billingResult1, purchases ->
                onPurchasesQueried(billingResult1, purchases)
            }
        } else {
            service.retryBillingServiceConnection()
        }
    }
    
    override fun onBillingServiceDisconnected() {
        service.retryBillingServiceConnection()
    }
    
    internal fun onPurchasesQueried(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for (purchase in purchases) {
                Logger2.d("SUB", "Processing purchase: " + purchase.orderId)
                Logger2.d("SUB", "Purchase state: " + purchase.purchaseState)
                Logger2.d("SUB", "Is acknowledged: " + purchase.isAcknowledged)
                Logger2.d("SUB", "purchase: " + purchase.accountIdentifiers)
                
                // Pending purchases are skipped, and acknowledged ones need no action, so only
                // new, completed purchases are processed.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged) {
                        // false marks a restore, not a new purchase, so sendPurchase records
                        // restore analytics instead of showing the success popup. Acknowledgement
                        // is started right after, without waiting for the backend call.
                        service.sendPurchase(purchase, false )
                        service.acknowledgePurchaseIfNeeded(purchase)
                    }
                }
            }
        } else {
            // A failed query is logged as a restore error under the billing code name. No SKU is
            // attached, because no purchase was read.
            service.purchaseAnalytics.restoreError(
                BillingOutcome.billingCodeName(billingResult.responseCode),
                null,
                billingResult.responseCode,
                billingResult.debugMessage
            )
        }
    }
}
