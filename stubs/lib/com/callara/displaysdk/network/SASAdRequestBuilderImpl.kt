// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.network

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.model.SASContextInfo

/** Builds the ad call: the ad server's "ac" path and the placement's ids as post parameters. */
internal class SASAdRequestBuilderImpl(
    private val adRequestInfo: SASAdRequestInfo,
    private val contextInfo: SASContextInfo,
    private val remoteConfig: SCSRemoteConfig
) : SASAdRequestBuilder {

    override fun buildUrl(): String = (remoteConfig.smartConfig.adCallBaseUrl ?: "") + "/ac"

    override fun buildPostParameters(): Map<String, Any> {
        val placement = adRequestInfo.adPlacement
        return mapOf(
            "siteid" to placement.siteId,
            "pgid" to placement.pageId,
            "fmtid" to placement.formatId,
            "tgt" to (placement.keywordTargeting ?: "")
        )
    }
}
