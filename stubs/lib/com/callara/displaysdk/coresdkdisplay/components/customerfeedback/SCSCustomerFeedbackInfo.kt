// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentityInterface

/** What the customer feedback ("why this ad", report) of a rendered ad sends along. */
class SCSCustomerFeedbackInfo(
    val siteId: Int,
    val pageId: String,
    val formatId: Int,
    val keywordTargeting: String?,
    val formatType: Int,
    val networkId: Long,
    val insertionId: String,
    val extraParameters: Map<String, Any>?,
    val sdkName: String,
    val sdkVersion: String,
    val sdkVersionId: Int,
    val isPrimarySdk: Boolean,
    val identity: SCSIdentityInterface,
    val primarySdkName: String?,
    val primarySdkVersion: String?,
    val mediationAdapterVersion: String?
)
