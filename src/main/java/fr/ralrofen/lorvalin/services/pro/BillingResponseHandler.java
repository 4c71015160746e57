/*
 * Combines three billing listener interfaces in one object. Each callback is forwarded to a static
 * SubscriptionsService method along with the captured service instance, so all billing responses
 * reach that service.
 */
package fr.ralrofen.lorvalin.services.pro;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.S_2;
import com.android.billingclient.api.U_2;
import com.android.billingclient.api.V_2;
import com.android.billingclient.api.X_2;

import java.util.List;

public final class BillingResponseHandler implements V_2, S_2, U_2 {
    public final SubscriptionsService subscriptionsService;

    public BillingResponseHandler(SubscriptionsService subscriptionsService) {
        this.subscriptionsService = subscriptionsService;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, X_2 productDetailsResult) {
        SubscriptionsService.onProductDetailsResult(this.subscriptionsService, billingResult, productDetailsResult);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Purchase updates arriving through this listener are handled as restored purchases.
        SubscriptionsService.onPurchasesRestored(this.subscriptionsService, billingResult, list);
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        SubscriptionsService.PurchaseVerificationListener.onPurchasesQueried(this.subscriptionsService, billingResult, list);
    }
}
