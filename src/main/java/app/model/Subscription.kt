/*
 * Holds one subscription record: plan, amount with currency, auto-renew flag, provider reference,
 * status and dates, all non-null, with dates kept as plain strings and never parsed here.
 */
package app.model

data class Subscription(
    val id: Long,
    val plan: String,
    val amountCents: Int,
    val currency: String,
    val autoRenew: Boolean,
    val provider: String,
    val providerSubscriptionID: String,
    val status: String,
    val startDate: String,
    val endDate: String,
    val lastPaymentDate: String,
    val subscriptionLabel: String,
)
