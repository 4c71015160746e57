/*
 * Resolves ad calls and renders ads in three steps: it fetches the remote configuration for the
 * placement's site, requests ads through the provider, then picks an adapter and wires it to the
 * lifecycle controller. loadAd runs all three steps under one timeout. loadBiddingAd stops after
 * the ad call, and renderBiddingAd later renders that stored response with a freshly fetched
 * configuration. The three entry points share the mutable noAdUrl field, which is set from
 * responses and some exceptions and cleared after rendering. Only loadAd fires it as a pixel, in
 * its finally block. Every failure inside the timed block is turned into a SASException by
 * convertException.
 */
package com.callara.displaysdk.adloading

import com.callara.displaysdk.adadapter.SASAdAdapter
import com.callara.displaysdk.adadapter.SASAdAdapterSelector
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adprovider.SASAdProvider
import com.callara.displaysdk.bidding.SASBiddingAdResponse
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackInfo
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.SCSCustomerFeedbackRemoteLogger
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManager
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface
import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManager
import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManagerImpl
import com.callara.displaysdk.exception.SASAdCallFailureException
import com.callara.displaysdk.exception.SASAdCallTimeoutException
import com.callara.displaysdk.exception.SASAdLoadingException
import com.callara.displaysdk.exception.SASAdLoadingTimeoutException
import com.callara.displaysdk.exception.SASException
import com.callara.displaysdk.exception.SASInvalidAdException
import com.callara.displaysdk.exception.SASInvalidAdFormatException
import com.callara.displaysdk.exception.SASJSONException
import com.callara.displaysdk.exception.SASNoAdException
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASAdResponse
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remoteconfig.SASRemoteConfigManager
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.util.SASConfigurationInterface
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Loads and renders ads from the given ad call resolver.
 * It also loads and configures an ad adapter with the selected ad response.
 *
 * @param adProvider the ad call resolution component.
 * @param adapterSelector the ad selector.
 * @param adLifecycleController the ad lifecycle controller.
 * @param remoteConfigManager Manager of the data sent through a remote configuration.
 * @param remoteLoggerManager the remote logger data collector.
 * @param contextInfo the context info instance.
 * @property locationManager the location resolver for targeting.
 * @property sdkConfiguration the configuration.
 */
internal class SASAdLoadingManagerImpl(
    private val adProvider: SASAdProvider,
    private val adapterSelector: SASAdAdapterSelector,
    private val adLifecycleController: SASAdLifecycleController,
    private val remoteConfigManager: SASRemoteConfigManager,
    private val remoteLoggerManager: SASRemoteLoggerManager,
    private val openMeasurementManager: SCSOpenMeasurementManager,
    private val customerFeedbackRemoteLogger: SCSCustomerFeedbackRemoteLogger,
    private val customerFeedbackController: SCSCustomerFeedbackController,
    private val contextInfo: SASContextInfo,
    private val sdkConfiguration: SASConfigurationInterface,
    private val locationManager: SCSLocationManager = SCSLocationManagerImpl(
        sdkConfiguration.locationManagerDataSource,
        contextInfo.identity
    ),
    private val pixelManager : SCSPixelManagerInterface = SCSPixelManager.getSharedInstance(null)
) : SASAdLoadingManager {

    /**
     * Pending no-ad pixel URL; it is set by adCallResolution and by convertException for
     * invalid-ad exceptions, and cleared by adRendering and by loadAd. It is one field per
     * instance, so every call on this instance reads and writes the same value.
     */
    private var noAdUrl: String? = null

    /**
     * Configures the logger and customer feedback from the remote config, then performs the
     * request. isInappBidding only reaches the logger configuration.
     */
    private suspend fun adCallResolution(
        adPlacement: SASAdPlacement,
        expectedFormatTypes: List<SASAdFormatType>,
        remoteConfig: SCSRemoteConfig,
        isInappBidding: Boolean,
    ): SASAdResponse {
        // The logger is configured before the request because the same manager is passed to
        // requestAds below.
        remoteLoggerManager.configure(
            remoteConfig.loggerConfig,
            remoteConfig.smartConfig.networkId,
            remoteConfig.smartConfig.adCallBaseUrl,
            isInappBidding
        )

        // Configure the usage of the customer feedback remote logger and the display of "Why this ad".
        remoteConfig.creativeFeedbackConfig?.let { creativeFeedbackConfig ->
            customerFeedbackRemoteLogger.setLoggerEndPoint(creativeFeedbackConfig.loggerUrl)
            // This and the following setters run only when the remote config carries a creative
            // feedback section. Otherwise the controller keeps whatever an earlier call set.
            customerFeedbackController.setReasons(creativeFeedbackConfig.reasons)
            customerFeedbackController.setWhyThisAdUrl(creativeFeedbackConfig.whyThisAdUrl)
        }

        // The response's noAdUrl is stored before rendering starts, so a later failure in loadAd
        // still sends that pixel.
        return adProvider.requestAds(
            adPlacement,
            remoteConfig,
            expectedFormatTypes,
            remoteLoggerManager,
            locationManager,
            sdkConfiguration.digitalServiceActConfig
        ).also {
            // Keep the no ad url of the response in case the loading fails later.
            noAdUrl = it.noAdUrl
        }
    }

    /**
     * Reconfigures the logger because renderBiddingAd reaches this method without a preceding
     * adCallResolution in the same call. It then selects an adapter, sets up the lifecycle and
     * feedback info, and clears the pending no-ad URL.
     */
    private suspend fun <T : SASAdAdapter> adRendering(
        adPlacement: SASAdPlacement,
        adResponse: SASAdResponse,
        expectedAdapterInterface: Class<T>,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories?,
        remoteConfig: SCSRemoteConfig,
        isInappBidding: Boolean,
    ): T {
        remoteLoggerManager.configure(
            remoteConfig.loggerConfig,
            remoteConfig.smartConfig.networkId,
            remoteConfig.smartConfig.adCallBaseUrl,
            isInappBidding
        )
        // This is logged before adapter selection, so a selection failure is reported after
        // rendering has been marked as started.
        remoteLoggerManager.adRenderingDidStart(adPlacement)

        // The selector receives every ad of the response along with the expected adapter
        // interface. Its result supplies the selected base ad, the selected ad and the adapter
        // instance returned below.
        val adapterSelectorResponse = adapterSelector.selectAdapter(
                expectedAdapterInterface,
                adResponse.ads,
                remoteLoggerManager,
                openMeasurementManager,
                customerFeedbackController,
                contextInfo,
                adAdapterCustomizationFactories
        )

        // The order matters: the controller is configured with the selected base ad before the
        // adapter receives it, and onAdLoaded is signalled only after that hand-off.
        adLifecycleController.configure(adapterSelectorResponse.selectedBaseAd, remoteConfig)
        adapterSelectorResponse.selectedAdapter.onAdLifecycleConfigured(adLifecycleController)
        adLifecycleController.onAdLoaded()

        // Success is logged before the feedback info is built, so an exception from the remaining
        // steps follows a success log.
        remoteLoggerManager.logAdLoadingSuccess()

        // Preparation of the feedback info object.
        val insertionId = adapterSelectorResponse.selectedAd.insertionId
        // A null insertion id becomes "0". The boolean argument is true exactly when there is no
        // secondary implementation info, and in that case the last three arguments are all null.
        val customerFeedbackInfo = SCSCustomerFeedbackInfo(
            adPlacement.siteId.toInt(),
            adPlacement.pageId.toString(),
            adPlacement.formatId.toInt(),
            adPlacement.keywordTargeting,
            adapterSelectorResponse.selectedAd.formatType.value,
            remoteConfig.smartConfig.networkId,
            insertionId ?: "0",
            adapterSelectorResponse.selectedAd.extraParameters,
            contextInfo.libraryInfo.name,
            contextInfo.libraryInfo.version,
            contextInfo.libraryInfo.databaseVersionId,
            sdkConfiguration.secondaryImplementationInfo == null,
            contextInfo.identity,
            sdkConfiguration.secondaryImplementationInfo?.primarySdkName,
            sdkConfiguration.secondaryImplementationInfo?.primarySdkVersion,
            sdkConfiguration.secondaryImplementationInfo?.mediationAdapterVersion
        )
        // The feedback controller is shared with the adapter selector, so it holds the info of the
        // most recently rendered ad.
        customerFeedbackController.setInfo(customerFeedbackInfo)

        // Configure digital service act disclosure display
        customerFeedbackController.setDigitalServiceActRawConfig(adapterSelectorResponse.selectedAd.dsaConfig?.rawConfig)

        // The ad was rendered, so no no-ad pixel must be called
        noAdUrl = null

        // Reaching this line means rendering succeeded and no no-ad pixel is pending for this ad.
        return adapterSelectorResponse.selectedAdapter
    }

    /**
     * Each public entry point calls this before its try block, so the IllegalStateException
     * reaches the caller as is and is not converted into a SASException.
     */
    private fun checkSdkIsConfigured() {
        if (!sdkConfiguration.isConfigured) {
            throw IllegalStateException("The Callara Display SDK is not yet configured for this application. " +
                    "Please make sure you call 'SASConfiguration.configure(CONTEXT)' before making any ad call.")
        }
    }

    /**
     * Maps each failure to a SASException type. For example, a SASNoAdException becomes NO_AD
     * without a message. Some branches log the error or update noAdUrl as a side effect, and that
     * update only leads to a pixel call inside loadAd.
     */
    private fun convertException(e: Exception): SASException = when (e) {
        is SASAdCallTimeoutException, is SASAdLoadingTimeoutException -> {
            SASException(SASException.Type.TIMEOUT, e.message)
        }

        is TimeoutCancellationException -> {
            // Only the coroutine timeout thrown by withTimeout is logged here, and the resulting
            // exception carries no message; the SDK's own timeout exceptions keep their message
            // and are not logged.
            remoteLoggerManager.logAdLoadingTimeout(e)
            SASException(SASException.Type.TIMEOUT)
        }

        is SASAdCallFailureException -> {
            SASException(SASException.Type.AD_CALL_ERROR, e.message)
        }

        is SASNoAdException -> {
            SASException(SASException.Type.NO_AD)
        }

        is SASInvalidAdFormatException -> {
            // This replaces any URL that was stored from the ad response.
            noAdUrl = e.noAdUrl
            SASException(SASException.Type.INVALID_FORMAT_TYPE, e.message)
        }

        is SASJSONException -> {
            SASException(SASException.Type.AD_LOADING_ERROR, e.message)
        }

        is SASInvalidAdException, is SASAdLoadingException -> {
            (e as? SASInvalidAdException)?.noAdUrl?.let {
                // Only a non-null URL from an invalid-ad exception overwrites the stored one. A
                // plain SASAdLoadingException keeps the URL from the response.
                noAdUrl = it
            }
            remoteLoggerManager.logAdLoadingError(e)
            SASException(SASException.Type.AD_LOADING_ERROR, e.message)
        }

        else -> {
            remoteLoggerManager.logAdLoadingError(e)
            SASException(SASException.Type.UNKNOWN_ISSUE, e.message)
        }
    }

    /**
     * Clears noAdUrl first, so a URL left by an earlier loadBiddingAd or failed call is not fired
     * for this load. The timeout covers the configuration fetch, the ad call and rendering
     * together.
     */
    override suspend fun <T : SASAdAdapter> loadAd(
        adPlacement: SASAdPlacement,
        expectedAdapterInterface: Class<T>,
        expectedFormatTypes: List<SASAdFormatType>,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories?
    ): T {
        checkSdkIsConfigured()
        noAdUrl = null
        return try {
            withTimeout(sdkConfiguration.adCallTimeout) {
                // 1. Remote configuration.
                var remoteConfig : SCSRemoteConfig = remoteConfigManager.getRemoteConfig(adPlacement.siteId)
                // 2. Ad call.
                var adResponse : SASAdResponse = adCallResolution(
                    adPlacement,
                    expectedFormatTypes,
                    remoteConfig,
                    false
                )
                // 3. Ad rendering.
                adRendering(
                    adPlacement,
                    adResponse,
                    expectedAdapterInterface,
                    adAdapterCustomizationFactories,
                    remoteConfig,
                    false
                )
            }
        } catch (e: Exception) {
            // convertException runs before the finally block, so the finally block sees any no-ad
            // URL that the conversion stored.
            throw convertException(e)
        }
        finally {
            // Call the no ad pixel if one is still pending.
            noAdUrl?.takeIf {
                // Null or blank URLs send no pixel. For example, if the ad call returns a URL and
                // rendering then throws, that URL is sent; after a successful render, the field
                // has already been cleared.
                it.isNotBlank()
            }?.let {
                pixelManager.callPixel(it, true)
            }
            // The field is reset whether or not a pixel was sent.
            noAdUrl = null
        }
    }

    /**
     * Runs only the configuration fetch and the ad call, with the logger flagged for in-app
     * bidding. The response's noAdUrl stays in the field because this method never sends or clears
     * it.
     */
    @Throws(SASException::class)
    override suspend fun loadBiddingAd(
        adPlacement: SASAdPlacement,
        expectedFormatTypes: List<SASAdFormatType>
    ): SASAdResponse {
        checkSdkIsConfigured()
        return try {
            withTimeout(sdkConfiguration.adCallTimeout) {
                var remoteConfig : SCSRemoteConfig = remoteConfigManager.getRemoteConfig(adPlacement.siteId)
                adCallResolution(
                    adPlacement,
                    expectedFormatTypes,
                    remoteConfig,
                    true
                )
            }
        } catch (e: Exception) {
            throw convertException(e)
        }
    }

    /**
     * Fetches the remote config again for the placement's site inside the timeout, and passes no
     * customization factories. A failure here is converted but sends no no-ad pixel.
     */
    override suspend fun <T : SASAdAdapter> renderBiddingAd(
        biddingAdResponse: SASBiddingAdResponse,
        expectedAdapterInterface: Class<T>,
    ): T {
        checkSdkIsConfigured()
        return try {
            withTimeout(sdkConfiguration.adCallTimeout) {
                adRendering(
                    biddingAdResponse.adPlacement,
                    biddingAdResponse.adResponse,
                    expectedAdapterInterface,
                    null,
                    remoteConfigManager.getRemoteConfig(biddingAdResponse.adPlacement.siteId),
                    true
                )
            }
        }
        catch (e: Exception) {
            throw convertException(e)
        }
    }
}
