package com.callara.displaysdk.bidding

/**
 * Data class containing the `cpm` and the [SASBiddingCurrency] of the ad you won the bid on.
 * @property cpm The CpM value of the ad you won the bid on.
 * @property currency [SASBiddingCurrency] instance of the ad you won the bid on.
 */
data class SASBiddingAdPrice(val cpm: Double, val currency: SASBiddingCurrency)
