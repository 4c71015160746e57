// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.model.digitalserviceact

/** The Digital Services Act data an ad response carries. */
class SASReceivedDigitalServiceActConfig(
    val rawConfig: String?,
    val behalf: String,
    val paid: String,
    val adRender: SASDigitalServiceActConfigAdRender,
    val pubRender: SASDigitalServiceActConfigPubRender,
    val transparency: List<SASDigitalServiceActConfigTransparency>
)
