package com.callara.displaysdk.bidding

import com.callara.displaysdk.model.SASAdFormatType

/**
 * List of the ad format that you can bid on.
 */
enum class SASBiddingAdFormatType {
    /**
     * Banner ad format.
     */
    BANNER,

    /**
     * Interstitial ad format.
     */
    INTERSTITIAL,

    /**
     * Unknown ad format.
     */
    UNKNOWN;

    /**
     * BANNER and INTERSTITIAL map one to one; UNKNOWN, and any constant added later without its
     * own branch, maps to SASAdFormatType.UNKNOWN.
     */
    internal fun toInternalFormatType(): SASAdFormatType {
        return when (this) {
            BANNER -> SASAdFormatType.BANNER
            INTERSTITIAL -> SASAdFormatType.INTERSTITIAL
            else -> SASAdFormatType.UNKNOWN
        }
    }
}
