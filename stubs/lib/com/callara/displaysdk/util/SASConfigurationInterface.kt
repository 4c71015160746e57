// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.util

import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManagerDataSource
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfig

interface SASConfigurationInterface {
    val isConfigured: Boolean
    val siteId: Long
    val adCallTimeout: Long
    val publisherUserIdentifier: String?
    val locationManagerDataSource: SCSLocationManagerDataSource?
    val digitalServiceActConfig: SASDigitalServiceActConfig
    val secondaryImplementationInfo: SecondaryImplementationInfo?

    /** Set when the SDK runs behind another (mediation) SDK. */
    class SecondaryImplementationInfo(
        val primarySdkName: String,
        val primarySdkVersion: String,
        val mediationAdapterVersion: String
    )
}
