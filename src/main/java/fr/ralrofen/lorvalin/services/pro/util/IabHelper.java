/*
 * Wraps a Play Billing BillingClient behind callback interfaces that return IabResult and Purchase
 * wrappers. startSetup connects, and its callback sets setupDone, which subscriptionsSupported
 * checks. queryInventoryAsync lists the subscription purchases the store holds. launchPurchaseFlow
 * first queries the product's details and then opens the billing screen. The outcome arrives later
 * through the purchases listener set in the constructor, which passes it to the listener kept in
 * purchaseListener for that one flow.
 */
package fr.ralrofen.lorvalin.services.pro.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The legacy in-app billing helper, on Play Billing: it connects to the store, lists the user's
 * subscriptions and starts a purchase. It only reports what the store answers; whether the user is pro
 * is the server's answer (the receipts are sent there), never decided here.
 */
public class IabHelper {

    private static final String TAG = "IabHelper";

    /** Called when the connection to the store is set up (or failed). */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /** Called with the user's subscriptions the store knows. */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, List<Purchase> purchases);
    }

    /** Called when a purchase flow ends. */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * One client per helper, built on the application context rather than the caller's context.
     */
    private final BillingClient billingClient;
    private final String signatureBase64;
    private boolean debugLog = false;
    private boolean setupDone = false;
    /**
     * Set only while a purchase flow is open; each update clears it before calling it, so a
     * listener hears at most one result from updates.
     */
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        this.signatureBase64 = base64PublicKey;
        this.billingClient = BillingClient.newBuilder(context.getApplicationContext())
                .setListener((billingResult, purchases) -> {
                    // Read and cleared before the call: a second update for the same flow, or an
                    // update with no flow started here, finds null and is dropped.
                    OnIabPurchaseFinishedListener listener = purchaseListener;
                    purchaseListener = null;
                    if (listener == null) return;
                    IabResult result = new IabResult(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    // Only the first purchase of the update is reported; a null or empty list
                    // gives the listener a null Purchase.
                    Purchase purchase = purchases != null && !purchases.isEmpty() ? new Purchase(purchases.get(0)) : null;
                    listener.onIabPurchaseFinished(result, purchase);
                })
                .enablePendingPurchases()
                .build();
    }

    public void enableDebugLogging(boolean enable) {
        this.debugLog = enable;
    }

    private void log(String message) {
        if (debugLog) Log.d(TAG, message);
    }

    /** Connects to the store; the listener hears whether it worked. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        log("Starting in-app billing setup.");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK response marks the helper as set up; with any other code,
                // subscriptionsSupported stays false while the listener still gets that code.
                setupDone = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                if (listener != null) {
                    listener.onIabSetupFinished(new IabResult(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnection the helper counts as not set up, and the same listener is
                // called again with SERVICE_DISCONNECTED, so it can hear more than one result.
                setupDone = false;
                if (listener != null) {
                    listener.onIabSetupFinished(new IabResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Billing service disconnected"));
                }
            }
        });
    }

    /** True when the store is connected and sells subscriptions. */
    public boolean subscriptionsSupported() {
        return setupDone && billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()
                == BillingClient.BillingResponseCode.OK;
    }

    /** Lists the user's subscriptions the store knows. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult, purchases) -> {
                    // Each store purchase is wrapped in this package's Purchase, in the store's
                    // order; the listener is called even on a failed response, with the list the
                    // store passed.
                    List<Purchase> list = new ArrayList<>();
                    for (com.android.billingclient.api.Purchase purchase : purchases) list.add(new Purchase(purchase));
                    listener.onQueryInventoryFinished(new IabResult(billingResult.getResponseCode(), billingResult.getDebugMessage()), list);
                });
    }

    /** Starts the store's purchase screen for a subscription; the listener hears how it ended. */
    public void launchPurchaseFlow(final Activity activity, String sku, String itemType, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String payload) {
        // itemType is passed as the product type, so it must be one of BillingClient.ProductType's
        // values such as SUBS; sku is the only product asked for.
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku).setProductType(itemType).build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, details) -> {
            // An error or an unknown product ends the flow at once: the listener gets the store's
            // code with a null purchase, and no screen opens.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()) {
                listener.onIabPurchaseFinished(new IabResult(billingResult.getResponseCode(), billingResult.getDebugMessage()), null);
                return;
            }
            ProductDetails product = details.get(0);
            BillingFlowParams.ProductDetailsParams.Builder productParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product);
            // For a subscription, the first offer's token is used; a product with no offers is
            // launched without one.
            if (product.getSubscriptionOfferDetails() != null && !product.getSubscriptionOfferDetails().isEmpty()) {
                productParams.setOfferToken(product.getSubscriptionOfferDetails().get(0).getOfferToken());
            }
            // Set before launching, because the result comes through the constructor's update
            // listener and not from launchBillingFlow.
            purchaseListener = listener;
            BillingResult launch = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(productParams.build()))
                    .build());
            // If the screen could not open, the listener is cleared and told at once, so it does
            // not wait for an update that never comes.
            if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                purchaseListener = null;
                listener.onIabPurchaseFinished(new IabResult(launch.getResponseCode(), launch.getDebugMessage()), null);
            }
        });
    }
}
