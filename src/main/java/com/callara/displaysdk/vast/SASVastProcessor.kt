/*
 * Suspending contract that maps a list of ads and a remote logger manager to an SASAdsDataResult.
 */
package com.callara.displaysdk.vast

import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

interface SASVastProcessor {
    suspend fun processAdsIfNeeded(
        ads: List<SASAd>, remoteLoggerManager: SASRemoteLoggerManager
    ): SASAdsDataResult
}
