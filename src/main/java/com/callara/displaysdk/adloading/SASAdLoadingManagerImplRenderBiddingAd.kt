/*
 * Renders a bidding ad response at most once: a response already flagged as consumed is rejected,
 * otherwise it is flagged, the remote configuration for its placement's site is fetched, its
 * creation date is handed to the remote logger, and adRendering runs in bidding mode.
 */
package com.callara.displaysdk.adloading

import com.callara.displaysdk.adadapter.SASAdAdapter
import com.callara.displaysdk.bidding.SASBiddingAdResponse
import com.callara.displaysdk.exception.SASAdLoadingException

/**
 * Marks the bidding ad response as consumed, then renders it with the placement's remote configuration.
 */
suspend fun <T : SASAdAdapter> SASAdLoadingManagerImpl.renderBiddingAdStep(
    biddingAdResponse: SASBiddingAdResponse,
    expectedAdapterInterface: Class<T>
): T? {
    if (biddingAdResponse.isConsumed) {
        throw SASAdLoadingException("Bidding ad response was already consumed")
    }

    // The flag is set before the configuration fetch and rendering, so a failure later on still
    // leaves the response consumed and any retry with it throws.
    biddingAdResponse.isConsumed = true

    val remoteConfig = remoteConfigManager.getRemoteConfig(siteId = biddingAdResponse.adPlacement.siteId)
    remoteLoggerManager.currentBiddingResponseDate = biddingAdResponse.creationDate

    return adRendering(
        adPlacement = biddingAdResponse.adPlacement,
        adResponse = biddingAdResponse.adResponse,
        expectedAdapterInterface = expectedAdapterInterface,
        validExpectedFormatTypes = null,
        remoteConfig = remoteConfig,
        isBiddingFlow = true
    )
}
