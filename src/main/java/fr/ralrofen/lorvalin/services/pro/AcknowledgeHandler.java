/*
 * Receives a purchase acknowledgement result from the billing client and forwards it, together
 * with the stored service and purchase, to one of two static SubscriptionsService handlers.
 */
package fr.ralrofen.lorvalin.services.pro;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.T_2;

public final class AcknowledgeHandler implements AcknowledgePurchaseResponseListener {
    public final int callbackType;
    public final T_2 purchase;
    public final SubscriptionsService subscriptionsService;

    public AcknowledgeHandler(SubscriptionsService subscriptionsService, T_2 purchase, int callbackType) {
        this.callbackType = callbackType;
        this.subscriptionsService = subscriptionsService;
        this.purchase = purchase;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // 0 routes to the subscription handler, and any other value routes to the purchase
        // handler.
        switch (this.callbackType) {
            case 0:
                SubscriptionsService.onAcknowledgedSubResponse(this.subscriptionsService, this.purchase, billingResult);
                return;
            default:
                SubscriptionsService.onAcknowledgePurchaseResponse(this.subscriptionsService, this.purchase, billingResult);
                return;
        }
    }
}
