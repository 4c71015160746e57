/*
 * Holds everything known about one ad as a single immutable value: the required adapter class name
 * plus optional creative markup, tracking pixel lists, per-orientation sizes, interstitial and
 * video settings, VAST data, parallax, mediation, native assets, bidding price and digital service
 * act settings. As a data class it gets equals, hashCode, toString and copy over every constructor
 * property, so a changed ad is built with copy rather than by mutation.
 */
package com.callara.displaysdk.model

import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerification
import com.callara.displaysdk.model.digitalserviceact.SASReceivedDigitalServiceActConfig
import com.callara.displaysdk.tracking.video.SASVideoTrackingEvent
import com.callara.displaysdk.tracking.viewability.SASViewabilityTrackingEvent

/**
 * Only adapterClassName has no default; formatType falls back to UNKNOWN and every other property
 * defaults to null, so readers must treat null as absent rather than as false, zero or empty. The
 * parameter order also fixes the componentN functions used by destructuring and the order of
 * positional arguments, so inserting a parameter mid-list shifts both, while appending one with a
 * default leaves them intact.
 */
data class SASAd(val adapterClassName: String,
                 val formatType: SASAdFormatType = SASAdFormatType.UNKNOWN,
                 val bannerIntegrationType: Int? = null,
                 val insertionId: String? = null,
                 val htmlContent: String? = null,
                 val scriptUrl: String? = null,
                 val trackingScript: String? = null,
                 val impressionPixelUrls: List<String>? = null,
                 val isImpressionPixelInAdMarkup: Boolean? = null,
                 val adLoadedPixelUrls: List<String>? = null,
                 val clickPixelUrls: List<String>? = null,
                 val clickThroughUrl: String? = null,
                 val viewabilityTrackingEvents: List<SASViewabilityTrackingEvent>? = null,
                 val videoTrackingEvents: List<SASVideoTrackingEvent>? = null,
                 val portraitWidth: Int? = null,
                 val portraitHeight: Int? = null,
                 val landscapeWidth: Int? = null,
                 val landscapeHeight: Int? = null,
                 val interstitialDuration: Int? = null,
                 val closeOnClick: Boolean? = null,
                 val closeButtonAppearanceDelay: Int? = null,
                 val videoUrl: String? = null,
                 val vastUrl: String? = null,
                 val vastMarkup: String? = null,
                 val vastErrorPixelUrls: List<String>? = null,
                 val adVerifications: List<SCSVastAdVerification>? = null,
                 val adParameters: String? = null,
                 val autoCloseWhenVideoEnds: Boolean? = null,
                 val skipPolicy: Int? = null,
                 val audioMode: Int? = null,
                 val blurRadius: Int? = null,
                 val redirectOnFirstClick: Boolean? = null,
                 val extraParameters: Map<String, Any>? = null,
                 val backgroundColor: String? = null,
                 val creativeWidth: Int? = null,
                 val creativeHeight: Int? = null,
                 val parallaxVideoWidth: Int? = null,
                 val parallaxVideoHeight: Int? = null,
                 val parallaxMode: Int? = null,
                 val parallaxMarginsMap: Map<String, *>? = null,
                 val mediationAdapterClassName: String? = null,
                 val mediationSdkId: Int? = null,
                 val mediationSdkName: String? = null,
                 val mediationServerSideParametersString: String? = null,
                 val mediationClientSideParameters: Map<String, Any>? = null,
                 val channelType: Int? = null,
                 val nativeAdTitle: String?= null,
                 val nativeAdBody: String?= null,
                 val nativeAdCallToAction: String?= null,
                 val nativeAdAdvertiser: String?= null,
                 val nativeAdRating: Double?=null,
                 val nativeAdIconImageUrl: String?= null,
                 val nativeAdIconImageWidth: Int?= null,
                 val nativeAdIconImageHeight: Int?= null,
                 val nativeAdCoverImageUrl: String?= null,
                 val nativeAdCoverImageWidth: Int?= null,
                 val nativeAdCoverImageHeight: Int?= null,
                 val biddingPriceCpm: Double? = null,
                 val biddingPriceCurrency: String? = null,
                 val dsaConfig: SASReceivedDigitalServiceActConfig? = null) {

    // Groups constants on the class itself and carries no per-instance state.
    companion object {
        /**
         * Plain Int constants rather than an enum, so they can be stored in the Int skipPolicy
         * property; that type does not restrict it to these three values.
         */
        object SkipPolicy {
            const val SKIPPABLE = 0
            const val NON_SKIPPABLE = 1
            /**
             * Values run 0, 1, 2, and since they are const val their numbers are copied into using
             * code, so changing one means rebuilding that code too.
             */
            const val FOLLOW_VAST_POLICY = 2
        }
    }
}
