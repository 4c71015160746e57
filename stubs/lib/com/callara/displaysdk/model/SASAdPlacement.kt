// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.model

/** Identifies the ad to fetch: site, page and format ids, and the keyword targeting. */
data class SASAdPlacement @JvmOverloads constructor(
    val siteId: Long,
    val pageId: Long,
    val formatId: Long,
    val keywordTargeting: String? = null
)
