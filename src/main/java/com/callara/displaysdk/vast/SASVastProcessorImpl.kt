/*
 * Turns a list of ads that may carry VAST data into ads that can be played. For each ad with VAST
 * markup or a VAST url, it takes the markup: the inline markup if present, otherwise the body
 * fetched through the downloader lambda. It parses that markup with a manager built by the factory
 * lambda, asks it for the next ad, and merges that ad into a copy of the original. Ads with no
 * VAST data pass through unchanged. Ads whose VAST fails, holds no ad, or lacks a media url are
 * dropped after a debug log.
 */
package com.callara.displaysdk.vast

import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil
import com.callara.displaysdk.coresdkdisplay.util.SCSTimeUtil
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdInline
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastLinearCreative
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastManager
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastManagerInterface
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.network.executeSuspend
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.util.SASLibraryInfo
import com.callara.displaysdk.util.SASLibraryInfoInterface
import com.callara.displaysdk.util.SASLog
import com.callara.displaysdk.util.SASNetworkUtils
import okhttp3.Request

/**
 * The same timeout is passed to every manager's getNextAdInAdPod call, and iabFrameworksString is
 * only read by the default factory when it builds the macro map.
 */
class SASVastProcessorImpl(
    iabFrameworksString: String?,
    private val timeout: Long,
    sasLibraryInfo: SASLibraryInfoInterface = SASLibraryInfo,
    private val vastManagerFactory: (String, SASRemoteLoggerManager) -> SCSVastManagerInterface = {
            vastMarkup: String, remoteLoggerManager: SASRemoteLoggerManager ->
        val applicationContext = SCSUtil.getLastKnownApplicationContext()
        val applicationPackageName = applicationContext?.let {
            SCSAppUtil.getSharedInstance(it).packageName
        }
        SCSVastManager.Builder(vastMarkup)
            .isWrapper(false)
            .vastErrorRemoteLogger(remoteLoggerManager)
            .vastMacroFactory { macrosMap: MutableMap<String, Any?>? ->
                SCSVastManager.generateDefaultVastMacrosMap(
                    iabFrameworksString,
                    "Callara",
                    sasLibraryInfo.getVersion(),
                    applicationPackageName
                )
            }
            .build()
    },
    private val urlDownloaderLambda: suspend (String) -> String = { url ->
        val urlRequest: Request =
            Request.Builder().url(url).build()
        SASNetworkUtils.createCustomOkHttpClient().newCall(urlRequest).executeSuspend()
    },
) : SASVastProcessor {

    override suspend fun processAdsIfNeeded(
        ads: List<SASAd>,
        remoteLoggerManager: SASRemoteLoggerManager
    ): List<SASAd> {
        // Output keeps input order but can be shorter, because ads whose VAST processing fails are
        // removed.
        return ads.mapNotNull { ad ->
            if (ad.vastUrl.isNullOrBlank() && ad.vastMarkup.isNullOrBlank()) {
                return@mapNotNull ad
            }

            // The error is kept only for the log message, and usedVastMarkup lets the merged ad
            // store the markup that was actually parsed.
            var error: Exception? = null
            var usedVastMarkup = ""

            val scsVastAd = try {
                // Inline markup takes precedence over downloading the VAST url
                usedVastMarkup = if (!ad.vastMarkup.isNullOrBlank()) {
                    ad.vastMarkup
                } else {
                    // The cast cannot fail here: this branch runs only when the markup is blank,
                    // and the guard above has already returned ads where both fields are blank.
                    urlDownloaderLambda.invoke(ad.vastUrl as String)
                }

                val vastManager = vastManagerFactory.invoke(usedVastMarkup, remoteLoggerManager)
                vastManager.getNextAdInAdPod(timeout)

            } catch (e: Exception) {
                error = e
                null
            }

            // A null value comes either from a caught exception or from a manager that found no
            // ad, and the log message tells the two apart.
            if (scsVastAd == null) {
                SASLog.logDebug(
                    SASVastProcessorImpl::class.java.simpleName,
                    error?.message ?: "received VAST contains no ad"
                )
                return@mapNotNull null
            }

            val mergedAd = mergeAds(ad, scsVastAd, usedVastMarkup)

            if (null != mergedAd) {
                mergedAd
            } else {
                SASLog.logDebug(
                    SASVastProcessorImpl::class.java.simpleName,
                    "Could not find a valid media url in received VAST"
                )
                null
            }
        }
    }

    companion object {

        /**
         * Duration offsets come back positive, while a percentage p comes back as -p (25 becomes
         * -25), so callers can tell the two kinds apart by sign; parsed values of -1 or below mean
         * failure.
         */
        private fun getVastSkipOffset(scsVastLinearCreative: SCSVastLinearCreative): Int? {
            val skipOffset = scsVastLinearCreative.skipOffset
            if (skipOffset != null) {
                when (SCSTimeUtil.timeOffsetType(skipOffset)) {
                    SCSTimeUtil.TimeOffsetType.DURATION -> {
                        val skipDuration = SCSTimeUtil.parseDurationTimeOffset(skipOffset)
                        if (skipDuration > -1) {
                            return skipDuration
                        }
                    }

                    SCSTimeUtil.TimeOffsetType.PERCENTAGE -> {
                        val skipPercentage =
                            SCSTimeUtil.parsePercentageTimeOffset(skipOffset)
                        // Percentage offsets are returned as negative values
                        if (skipPercentage > -1) {
                            return skipPercentage * -1
                        }
                    }

                    else -> {}
                }
            }
            // Reached when there is no skip offset, the offset is neither a duration nor a
            // percentage, or parsing failed.
            return null
        }

        /**
         * Only the first linear creative is used, and null is returned when that creative, its
         * most suitable media file, or that file's url is missing.
         */
        internal fun mergeAds(
            ad: SASAd,
            vastAdInline: SCSVastAdInline,
            usedVastMarkup: String
        ): SASAd? {
            val firstVastLinearCreative = vastAdInline.linearCreatives.firstOrNull()
            val mostSuitableMediaFile = firstVastLinearCreative?.mostSuitableMediaFile

            if (firstVastLinearCreative == null || mostSuitableMediaFile == null) {
                return null
            }

            var closeButtonAppearanceDelay = ad.closeButtonAppearanceDelay
            var skipPolicy = ad.skipPolicy

            // Only policy 2 is resolved from the VAST: it becomes 0 when a skip offset is found
            // and 1 otherwise, and other policies keep the ad's own delay.
            if (skipPolicy == 2) {
                val vastSkipOffset = getVastSkipOffset(firstVastLinearCreative)
                // When the VAST has no usable offset, the ad's delay is replaced by null rather
                // than kept.
                closeButtonAppearanceDelay = vastSkipOffset;
                skipPolicy = if (vastSkipOffset != null) {
                    0
                } else {
                    1
                }
            }
            // List fields put the ad's own entries first and then the VAST entries; single-value
            // fields keep the ad's value and fall back to the VAST one; clickPixelUrls and
            // errorUrls become null when empty.
            return mostSuitableMediaFile.url?.let { MediaFileUrl ->
                ad.copy(
                    impressionPixelUrls = (ad.impressionPixelUrls ?: emptyList()) + vastAdInline.impressionUrls,
                    clickPixelUrls = ((ad.clickPixelUrls ?: emptyList()) + (firstVastLinearCreative.clickTrackingUrlList ?: emptyList()))
                        .takeIf { it.isNotEmpty() },
                    clickThroughUrl = ad.clickThroughUrl ?: firstVastLinearCreative.clickThroughUrl,
                    viewabilityTrackingEvents = (ad.viewabilityTrackingEvents ?: emptyList()) + vastAdInline.getViewabilityTrackingEvents(),
                    videoTrackingEvents = (ad.videoTrackingEvents ?: emptyList()) + vastAdInline.getVideoTrackingEvents(),
                    portraitWidth = ad.portraitWidth ?: mostSuitableMediaFile.width.toInt(),
                    portraitHeight = ad.portraitHeight ?: mostSuitableMediaFile.height.toInt(),
                    closeButtonAppearanceDelay = closeButtonAppearanceDelay,
                    url = MediaFileUrl,
                    vastMarkup = usedVastMarkup,
                    errorUrls = vastAdInline.errorUrls.takeIf { it.isNotEmpty() },
                    adVerifications = (ad.adVerifications ?: emptyList()) + vastAdInline.adVerification,
                    adParameters = ad.adParameters ?: firstVastLinearCreative.adParameters,
                    skipPolicy = skipPolicy,
                )
            }
        }
    }
}
