package com.callara.displaysdk.network

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

/**
 * Single entry point for an ad call. Callers see only the three documented exceptions, never raw
 * transport errors.
 */
internal interface SASAdCallManager {

    /**
     * Perform the ad call with the given data.
     *
     * @param adRequestInfo The ad request info data.
     * @param remoteConfig The collected remote config data.
     * @param remoteLoggerManager The logger manager to be used during the ad call.
     *
     * @return the response from the ad call as a [String] if successful.
     * @throws SASAdCallTimeoutException if a timeout related error was hit during the ad call.
     * @throws SASNoAdException if the ad call was successful, but no ad was provided.
     * @throws SASAdCallFailureException if an error happened with the ad call.
     */
    suspend fun performAdCall(
        adRequestInfo: SASAdRequestInfo,
        remoteConfig: SCSRemoteConfig,
        remoteLoggerManager: SASRemoteLoggerManager
    ): String
}
