/*
 * Marker type for billing results, with a shared companion constant.
 */
package fr.ralrofen.lorvalin.analytics;

public interface BillingOutcome {
    public static final BillingOutcome$Companion Companion = BillingOutcome$Companion.$$INSTANCE;
}
