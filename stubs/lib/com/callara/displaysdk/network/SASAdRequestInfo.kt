// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.network

import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfig

/** What one ad call asks for. */
class SASAdRequestInfo(
    val adPlacement: SASAdPlacement,
    val expectedFormatTypes: List<SASAdFormatType>,
    val dsaConfig: SASDigitalServiceActConfig
)
