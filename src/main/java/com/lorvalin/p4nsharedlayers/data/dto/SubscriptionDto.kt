/*
 * Serializable subscription record, where amountCents and currency are optional and default to
 * null, and all dates stay as plain strings.
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionDto(
    val id: Long,
    val plan: String,
    val amountCents: Int? = null,
    val currency: String? = null,
    val autoRenew: Boolean,
    val provider: String,
    val providerSubscriptionID: String,
    val status: String,
    val startDate: String,
    val endDate: String,
    val lastPaymentDate: String,
)
