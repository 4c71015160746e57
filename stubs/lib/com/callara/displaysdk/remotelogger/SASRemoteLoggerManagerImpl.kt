// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
// The SDK's log intake (Datadog, keys not in this copy) can't be had: the logs of an ad are dropped.
package com.callara.displaysdk.remotelogger

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogOpenMeasurementNode
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.node.SASLogMediaNode
import com.callara.displaysdk.util.SASConfigurationInterface

internal class SASRemoteLoggerManagerImpl(
    private var adFormatType: SASAdFormatType?,
    private val contextInfo: SASContextInfo,
    private val sasConfiguration: SASConfigurationInterface
) : SASRemoteLoggerManager {
    override fun adCallDidStart(adPlacement: SASAdPlacement?, adCallUrlString: String?, adCallPostParameters: Map<String, Any>?) {}
    override fun adRenderingDidStart(adPlacement: SASAdPlacement?) {}
    override fun logAdClicked() {}
    override fun configure(loggerConfig: SCSRemoteConfig.LoggerConfig?, networkId: Long, adCallBaseUrl: String?, isInappBidding: Boolean) {}
    override fun setCurrentAdFormatType(adFormatType: SASAdFormatType?) { this.adFormatType = adFormatType }
    override fun setCurrentChannelType(channelType: SASRemoteLogger.ChannelType?) {}
    override fun setCurrentAdAdapterClassName(adapterClassName: String?) {}
    override fun setCurrentAdExtraParameters(extraParameters: Map<String, Any?>?) {}
    override fun setCurrentBiddingResponseDate(responseDate: Long) {}
    override fun setCurrentMediationParameters(mediationParameters: SASRemoteLoggerManager.MediationParameters?) {}
    override fun logAdLoadingSuccess() {}
    override fun logAdLoadingTimeout(exception: Exception?) {}
    override fun logAdLoadingError(exception: Exception?) {}
    override fun logAdCallDidFinish(responseString: String?, isNoAd: Boolean) {}
    override fun logAdCallTimeout(exception: Exception?) {}
    override fun logAdCallError(exception: Exception?) {}
    override fun logJsonParsingError(exception: Exception?) {}
    override fun mediaStartLoading() {}
    override fun logMediaDidLoad(mediaType: SASLogMediaNode.MediaType?, containerType: SASLogMediaNode.ContainerType?, mediaUrl: String?, bitrate: Long, width: Long, height: Long, duration: Long) {}
    override fun logAdShow() {}
    override fun logInvalidAdAdapterError(exception: Exception?) {}
    override fun logInvalidFormatError(actualFormatType: SASAdFormatType?) {}
    override fun logMediationError(exception: Exception?) {}
    override fun logOMInfo(methodName: String?, message: String?, implementationType: SCSLogOpenMeasurementNode.ImplementationType?) {}
    override fun logOMAPIError(error: Exception?, methodName: String?, message: String?, implementationType: SCSLogOpenMeasurementNode.ImplementationType?) {}
    override fun logError(vastUrl: String?, vastContent: String?, adUnitType: Int, errorCode: Int, errorMessage: String?, localVastParameters: Map<String, Any>?) {}
}
