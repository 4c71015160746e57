// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.adprovider

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManager
import com.callara.displaysdk.exception.SASNoAdException
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASAdResponse
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfig
import com.callara.displaysdk.network.SASAdCallManager
import com.callara.displaysdk.network.SASAdRequestInfo
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import kotlinx.coroutines.withTimeout

/**
 * Resolves an ad placement into ads through the ad call. The ad server's answers (JSON ads) are not served here,
 * so a non-empty answer is not parsed: it is taken as no ad.
 */
internal class SASAdProviderImpl(
    private val adCallManager: SASAdCallManager,
    private val timeout: Long
) : SASAdProvider {

    override suspend fun requestAds(
        adPlacement: SASAdPlacement,
        remoteConfig: SCSRemoteConfig,
        expectedFormatTypes: List<SASAdFormatType>,
        remoteLoggerManager: SASRemoteLoggerManager,
        locationManager: SCSLocationManager?,
        dsaConfig: SASDigitalServiceActConfig
    ): SASAdResponse {
        withTimeout(timeout) {
            adCallManager.performAdCall(SASAdRequestInfo(adPlacement, expectedFormatTypes, dsaConfig), remoteConfig, remoteLoggerManager)
        }
        throw SASNoAdException("The ad response can't be read here.")
    }
}
