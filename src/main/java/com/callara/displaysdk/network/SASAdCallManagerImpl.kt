package com.callara.displaysdk.network

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.exception.SASAdCallFailureException
import com.callara.displaysdk.exception.SASAdCallTimeoutException
import com.callara.displaysdk.exception.SASNoAdException
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import kotlinx.coroutines.TimeoutCancellationException

/**
 * @param contextInfo the context information.
 * @param adRequestExecutor the requests executor to be used.
 * @param adRequestBuilderFactory a factory creating the **SASAdRequestBuilder** used to perform an ad call.
 */
internal class SASAdCallManagerImpl(
    private val contextInfo: SASContextInfo,
    private val adRequestExecutor: SASAdRequestExecutor = SASAdRequestExecutorImpl(contextInfo.identity),
    private val adRequestBuilderFactory: (SASAdRequestInfo, SCSRemoteConfig) -> SASAdRequestBuilder = { adRequestInfo, remoteConfig ->
        SASAdRequestBuilderImpl(adRequestInfo, contextInfo, remoteConfig)
    }
) : SASAdCallManager {

    override suspend fun performAdCall(
        adRequestInfo: SASAdRequestInfo,
        remoteConfig: SCSRemoteConfig,
        remoteLoggerManager: SASRemoteLoggerManager
    ): String {
        // 1) build the ad request URL to call for the given adRequest
        val adRequestBuilder = adRequestBuilderFactory(adRequestInfo, remoteConfig)
        // The URL and post parameters are built outside the try. A JSONException from
        // buildPostParameters therefore propagates unlogged and unwrapped.
        val adRequestURL = adRequestBuilder.buildUrl()
        val adRequestPostParameters = adRequestBuilder.buildPostParameters()

        try {
            // 2) remote logger callback
            remoteLoggerManager.adCallDidStart(adRequestInfo.adPlacement, adRequestURL, adRequestPostParameters)

            // 3) execute the request
            val adResponseAsString = adRequestExecutor.executeAdCall(adRequestURL, adRequestPostParameters)

            // An empty response counts as no ad. It is still logged as a finished call before
            // being thrown.
            val isAdEmpty = adResponseAsString.isEmpty()

            // 4) remote logger callback
            remoteLoggerManager.logAdCallDidFinish(adResponseAsString, isAdEmpty)

            if (isAdEmpty) throw SASNoAdException("The server did not return any ad.")

            return adResponseAsString
        } catch (e: TimeoutCancellationException) {
            // 1) remote logger callback
            remoteLoggerManager.logAdCallTimeout(e)
            // This handler sits before the generic Exception handler, which would otherwise report
            // timeouts as failures.
            throw SASAdCallTimeoutException("Timeout hit during ad call.")
        } catch (e: SASNoAdException) {
            // Rethrown untouched, so the generic handler neither logs it as an error nor wraps it.
            throw e
        } catch (e: Exception) {
            // 1) remote logger callback
            remoteLoggerManager.logAdCallError(e)
            // Only the message is passed on. A missing message becomes an empty string.
            throw SASAdCallFailureException(e.message.orEmpty())
        }
    }
}
