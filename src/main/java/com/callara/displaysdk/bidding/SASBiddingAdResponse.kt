package com.callara.displaysdk.bidding

import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASAdResponse

/**
 * An ad response that contains all information needed to be loaded by the SDK.
 *
 * @property adPlacement The [SASAdPlacement] instance to use in order to load the ad.
 * @property price The ad cost of the given [SASAdResponse].
 * @property formatType The format type of the ad response.
 */
class SASBiddingAdResponse internal constructor(
    val adPlacement: SASAdPlacement,
    val price: SASBiddingAdPrice,
    val formatType: SASBiddingAdFormatType,
    internal val adResponse: SASAdResponse,
    internal val creationDate: Long
) {
    /**
     * Whether this bid response has already been consumed.
     */
    var isConsumed: Boolean = false
        /**
         * Starts false, and only code inside this module can set it; nothing here sets it back to
         * false.
         */
        internal set
}
