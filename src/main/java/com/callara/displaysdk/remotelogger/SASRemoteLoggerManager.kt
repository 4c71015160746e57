package com.callara.displaysdk.remotelogger

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSOpenMeasurementRemoteLogger
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSVastErrorRemoteLogger
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.remotelogger.node.SASLogMediaNode

/**
 * Logging surface for one ad's lifecycle. It also takes open measurement and VAST error logs. The
 * setters below store state for the current ad that later log calls report.
 */
interface SASRemoteLoggerManager : SCSOpenMeasurementRemoteLogger,
    SCSVastErrorRemoteLogger {

    /**
     * Call Before starting a AdCall
     * Sets current adpacement and adCallUrlString
     * @param adPlacement Current ad placement
     * @param adCallUrlString AdCall url
     * @param adCallPostParameters LHC extra post parameter
     */
    fun adCallDidStart(
        adPlacement: SASAdPlacement?,
        adCallUrlString: String?,
        adCallPostParameters: Map<String, Any>?
    )

    /**
     * Call before starting rendering
     * Start ad rendering timer
     * @param adPlacement ad placement
     */
    fun adRenderingDidStart(adPlacement: SASAdPlacement?)

    /**
     * Logs a click on the current ad.
     */
    fun logAdClicked()

    /**
     * Start configuring logger
     * Sets next current log url
     * @param loggerConfig Config logger
     * @param networkId next current network id
     * @param adCallBaseUrl next current ad call base url
     */
    fun configure(
        loggerConfig: SCSRemoteConfig.LoggerConfig?,
        networkId: Long, adCallBaseUrl: String?, isInappBidding: Boolean
    )

    /**
     * Sets the current ad format type. It may be null, like the other current-ad setters.
     */
    fun setCurrentAdFormatType(adFormatType: SASAdFormatType?)

    /**
     * Sets current channeltype
     * Call when getting an ad response
     * @param channelType channel of the ad
     */
    fun setCurrentChannelType(channelType: SASRemoteLogger.ChannelType?)

    /**
     * Sets current adapter classname
     * Call when getting an ad response
     * @param adapterClassName adapter classname
     */
    fun setCurrentAdAdapterClassName(adapterClassName: String?)

    /**
     * Sets current extra parameters
     * Call when getting an ad response
     * @param extraParameters current extra parameters
     */
    fun setCurrentAdExtraParameters(extraParameters: Map<String, Any?>?)

    /**
     * Sets current bidding response date
     * @param responseDate response date
     */
    fun setCurrentBiddingResponseDate(responseDate: Long)

    /**
     * Sets current mediation parameters
     * Call when making a mediation call
     * @param mediationParameters mediation parameters
     */
    fun setCurrentMediationParameters(mediationParameters: MediationParameters?)

    /**
     * Logs a successful ad load. It is the success counterpart to the timeout and error logs
     * below.
     */
    fun logAdLoadingSuccess()

    /**
     * Log ad loading timeout
     * @param exception Current exception
     */
    fun logAdLoadingTimeout(exception: Exception?)

    /**
     * Log ad loading error
     * Use this function mainly when you don't know the cause of error
     * @param exception Current exception
     */
    fun logAdLoadingError(exception: Exception?)

    /**
     * Log the ad call url when the adcall is finished (be it success or fail)
     * @param responseString reponse of the ad call
     * @param isNoAd true if is no ad
     */
    fun logAdCallDidFinish(responseString: String?, isNoAd: Boolean)

    /**
     * Log ad call timeout
     * @param exception Current exception
     */
    fun logAdCallTimeout(exception: Exception?)

    /**
     * Logs an ad call failure other than a timeout, which goes to logAdCallTimeout. The exception
     * may be null.
     */
    fun logAdCallError(exception: Exception?)

    /**
     * Log JSON parsing errors
     * @param exception Current exception
     */
    fun logJsonParsingError(exception: Exception?)

    /**
     * Marks the start of media loading. Call it before logMediaDidLoad.
     */
    fun mediaStartLoading()

    /**
     * Bitrate, width, height and duration are non-null Longs, so callers must pass a number for
     * each even when it is unknown. Media type, container type and URL may be null.
     */
    fun logMediaDidLoad(
        mediaType: SASLogMediaNode.MediaType?, containerType: SASLogMediaNode.ContainerType?, mediaUrl: String?,
        bitrate: Long, width: Long, height: Long,
        duration: Long
    )

    /**
     * Logs that the current ad was shown.
     */
    fun logAdShow()

    /**
     * Log invalid adadapter error
     * @param exception Current exception
     */
    fun logInvalidAdAdapterError(exception: Exception?)

    /**
     * Log invalid format error
     * @param actualFormatType current actual format type
     */
    fun logInvalidFormatError(actualFormatType: SASAdFormatType?)

    /**
     * Log mediation error
     * @param exception Current exception
     */
    fun logMediationError(exception: Exception?)

    /**
     * Class containing all information for mediation calls
     */
    data class MediationParameters(
        val sdkName: String,
        val sdkVersion: String,
        val adapterVersion: String,
        val adapterClassname: String
    )
}
