/*
 * Serializable counters for a review popup, where only actionCount is a var and can change in
 * place.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

import kotlinx.serialization.Serializable

@Serializable
data class StoreReviewPreference(
    val lastPopupDate: Long,
    val popupCount: Int,
    var actionCount: Int
)
