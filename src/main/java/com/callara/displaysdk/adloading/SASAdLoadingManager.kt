package com.callara.displaysdk.adloading

import com.callara.displaysdk.adadapter.SASAdAdapter
import com.callara.displaysdk.bidding.SASBiddingAdResponse
import com.callara.displaysdk.exception.SASException
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASAdResponse

/**
 * [SASAdLoadingManager] handles the ad loading process.
 *
 */
interface SASAdLoadingManager {
    /**
     * Asynchronously calls the ad adapter loadAd() method. <br>
     *
     * @param adPlacement An [SASAdPlacement] containing the expected network name, network id and format types.
     * @param expectedAdapterInterface A [java.lang.Class] defining the expected [T] instance.
     * @param expectedFormatTypes A [List] of valid [SASAdFormatType].
     * @return A [T] instance.
     */
    suspend fun <T : SASAdAdapter> loadAd(
        adPlacement: SASAdPlacement,
        expectedAdapterInterface: Class<T>,
        expectedFormatTypes: List<SASAdFormatType>,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories? = null
    ): T

    /**
     * Asynchronously request a [SASBiddingAdResponse] for the provided [SASAdPlacement].
     *
     * @param adPlacement An [SASAdPlacement] containing the expected format types.
     * @param expectedFormatTypes A [List] of valid [SASAdFormatType].
     * @return A [SASBiddingAdResponse].
     */
    @Throws(SASException::class)
    suspend fun loadBiddingAd(adPlacement: SASAdPlacement, expectedFormatTypes: List<SASAdFormatType>): SASAdResponse

    /**
     * Asynchronously render an [SASBiddingAdResponse].
     *
     * @param biddingAdResponse An [SASBiddingAdResponse] instance.
     * @param expectedAdapterInterface A [java.lang.Class] defining the expected [T] instance.
     * @return A [T] instance.
     */
    suspend fun <T : SASAdAdapter> renderBiddingAd(biddingAdResponse: SASBiddingAdResponse, expectedAdapterInterface: Class<T>): T
}
