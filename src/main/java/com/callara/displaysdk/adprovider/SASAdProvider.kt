package com.callara.displaysdk.adprovider

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManager
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASAdResponse
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfig
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

/**
 * SASAdProvider fetches an [SASAdResponse] from the ad server.
 */
internal interface SASAdProvider {

    /**
     * Asynchronously requests an [SASAdResponse] for the [adPlacement].
     *
     * @param adPlacement A [SASAdPlacement] containing the parameters to request.
     * @param remoteConfig Remote configuration related to the placement
     * @param expectedFormatTypes A [List] of valid [SASAdFormatType].
     * @param remoteLoggerManager The [SASRemoteLoggerManager]
     * @param locationManager Reference to location manager.
     * @param dsaConfig SASDigitalServiceActConfig
     * @return An [SASAdResponse].
     */
    suspend fun requestAds(
        adPlacement: SASAdPlacement,
        remoteConfig: SCSRemoteConfig,
        expectedFormatTypes: List<SASAdFormatType>,
        remoteLoggerManager: SASRemoteLoggerManager,
        locationManager: SCSLocationManager?,
        dsaConfig: SASDigitalServiceActConfig
    ): SASAdResponse
}
