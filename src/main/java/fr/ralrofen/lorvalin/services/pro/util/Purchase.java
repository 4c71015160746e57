package fr.ralrofen.lorvalin.services.pro.util;

/** A purchase the store reports: its receipt (the JSON the server checks) and its token. */
public class Purchase {

    private final com.android.billingclient.api.Purchase purchase;

    public Purchase(com.android.billingclient.api.Purchase purchase) {
        this.purchase = purchase;
    }

    public String getOriginalJson() {
        return purchase.getOriginalJson();
    }

    public String getToken() {
        return purchase.getPurchaseToken();
    }

    /** True once the store has the payment (a pending purchase is not paid). */
    public boolean isPurchased() {
        return purchase.getPurchaseState() == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED;
    }
}
