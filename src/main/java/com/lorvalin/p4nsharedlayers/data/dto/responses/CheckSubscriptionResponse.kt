/*
 * Holds the decoded reply of a subscription check, and maps several JSON keys such as isPro,
 * id_device and date_fin onto differently named properties.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any listed key is missing, and the end date
 * stays an unparsed string.
 */
@Serializable
data class CheckSubscriptionResponse(
    val status: String,
    val isPub: Boolean,
    val isPubDetail: Boolean,
    @SerialName(value = "isPro")
    val isSubscribed: Boolean,
    @SerialName(value = "id_device")
    val deviceId: String,
    @SerialName(value = "p4n_mensuel_subscription")
    val isMonthlySubscribe: Boolean,
    @SerialName(value = "p4n_annual_subscription")
    val isYearlySubscribe: Boolean,
    @SerialName(value = "date_fin")
    val subscriptionEndDate: String
)
