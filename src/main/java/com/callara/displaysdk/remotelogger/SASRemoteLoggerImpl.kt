/*
 * Builds remote log entries for display SDK events by wrapping each core log in two context nodes.
 * The advertising node holds the caller's ad context plus the configured ad call timeout. The SDK
 * node describes the library, app, device, consent strings, network type and implementation type,
 * drawn from the context info, the configuration and android.os.Build. Both nodes go, with the
 * original entry, to the inherited log method, which was given its endpoint and name in the
 * constructor.
 */
package com.callara.displaysdk.remotelogger

import android.os.Build
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLogger
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogSDKNode
import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo
import com.callara.displaysdk.coresdkdisplay.util.ccpastring.SCSCcpaString
import com.callara.displaysdk.coresdkdisplay.util.gppstring.SCSGppString
import com.callara.displaysdk.coresdkdisplay.util.tcfstring.SCSTcfString
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.node.SASLogSmartNode
import com.callara.displaysdk.util.SASConfigurationInterface

/**
 * contextInfo and sdkConfiguration are only read inside log. Each entry therefore reflects their
 * state at the moment of the call, not at construction.
 */
internal class SASRemoteLoggerImpl(
    private val contextInfo: SASContextInfo,
    private val sdkConfiguration: SASConfigurationInterface
) : SCSRemoteLogger(
    "https://http-intake.logs.datadoghq.eu/v1/input/DATADOG_API_KEY?&service=sdk&ddtags=display&ddsource=displaysdk",
    "displaysdk"
), SASRemoteLogger {

    override fun log(
        log: SCSRemoteLog,
        networkId: Long,
        adPlacement: SASAdPlacement?,
        expectedFormatType: SASAdFormatType?,
        actualFormatType: SASAdFormatType?,
        extraParameters: Map<String, Any?>?,
        adAdapterClassName: String?,
        channelType: SASRemoteLogger.ChannelType,
        isInappBidding: Boolean
    ) {
        // The timeout is read from the configuration on every call, not cached.
        val advertisingLogNode = SASLogSmartNode(
            networkId,
            channelType,
            isInappBidding,
            sdkConfiguration.adCallTimeout,
            adPlacement,
            expectedFormatType,
            actualFormatType,
            extraParameters,
            adAdapterClassName
        )

        // With no GPP string, the node gets empty strings, an unknown version and valid = false.
        // This keeps every consent argument non-null.
        var gppVersion = SCSGppString.GppVersion.GPP_V_UNKNOWN
        var gppValid = false
        // Read once into a local, so the null check and the field reads below use the same object.
        val gppString = contextInfo.identity.gppString
        val gppStringValue: String
        val gppSidStringValue: String
        if (gppString != null) {
            gppStringValue = gppString.gppString
            gppSidStringValue = gppString.gppSidString
            gppVersion = gppString.version
            gppValid = gppString.isValid
        } else {
            gppStringValue = ""
            gppSidStringValue = ""
        }

        // TCF follows the same pattern as GPP, but it has no section-id string.
        var tcfVersion = SCSTcfString.TcfVersion.TCF_VERSION_UNKNOWN
        var tcfValid = false
        val tcfString = contextInfo.identity.tcfString
        val tcfStringValue: String
        if (tcfString != null) {
            tcfStringValue = tcfString.tcfString
            tcfValid = tcfString.isValid
            tcfVersion = tcfString.version
        } else {
            tcfStringValue = ""
        }

        // CCPA falls back the same way: an empty value, an unknown version and valid = false.
        var ccpaVersion = SCSCcpaString.CcpaVersion.CCPA_VERSION_UNKNOWN
        var ccpaValid = false
        val ccpaString = contextInfo.identity.ccpaString
        val ccpaStringValue: String
        if (ccpaString != null) {
            ccpaStringValue = ccpaString.ccpaString
            ccpaValid = ccpaString.isValid
            ccpaVersion = ccpaString.version
        } else {
            ccpaStringValue = ""
        }

        // Any secondary implementation info marks the SDK as SECONDARY. For PRIMARY, the three
        // secondary fields passed below are null.
        val sdkType: SCSLogSDKNode.SdkImplementationType =
            if (sdkConfiguration.secondaryImplementationInfo == null) {
                SCSLogSDKNode.SdkImplementationType.PRIMARY
            } else {
                SCSLogSDKNode.SdkImplementationType.SECONDARY
            }

        // The arguments are positional, so their order must match the SCSLogSDKNode constructor.
        // The fourth is passed as null. Network type is sampled when the entry is logged.
        val sdkLogNode = SCSLogSDKNode(
            contextInfo.libraryInfo.name,
            contextInfo.libraryInfo.version,
            contextInfo.libraryInfo.databaseVersionId,
            null,
            contextInfo.coreLibraryInfo.version,
            contextInfo.appUtil.appName,
            contextInfo.appUtil.appVersion,
            contextInfo.appUtil.packageName,
            Build.MODEL,
            Build.VERSION.RELEASE,
            contextInfo.identity.idType,
            contextInfo.identity.isTrackingLimited,
            gppStringValue,
            gppSidStringValue,
            gppVersion,
            gppValid,
            tcfStringValue,
            tcfValid,
            tcfVersion,
            ccpaStringValue,
            ccpaValid,
            ccpaVersion,
            SCSNetworkInfo.getNetworkType().value,
            sdkType,
            contextInfo.deviceInfo.deviceType,
            sdkConfiguration.secondaryImplementationInfo?.primarySdkName,
            sdkConfiguration.secondaryImplementationInfo?.primarySdkVersion,
            sdkConfiguration.secondaryImplementationInfo?.mediationAdapterVersion,
            contextInfo.appUtil.appFramework
        )
        // The advertising node is placed first in the node list, ahead of the SDK node.
        super.log(log, listOf<SCSLogNode>(advertisingLogNode, sdkLogNode))
    }
}
