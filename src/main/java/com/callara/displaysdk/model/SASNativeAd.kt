/*
 * Copies the text, rating, image and verification data of a NATIVE_AD SASAd into an immutable
 * record; createNativeAd rejects any other format with SASInvalidAdException. nativeAdAssets then
 * regroups the same values, pairing each image URL with its width and height.
 */
package com.callara.displaysdk.model

import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerification
import com.callara.displaysdk.exception.SASInvalidAdException

data class SASNativeAd(
    val title: String?,
    val body: String?,
    val callToAction: String?,
    val advertiser: String?,
    val rating: Double?,
    val iconImageUrl: String?,
    val iconImageWidth: Int?,
    val iconImageHeight: Int?,
    val coverImageUrl: String?,
    val coverImageWidth: Int?,
    val coverImageHeight: Int?,
    val adVerifications: List<SCSVastAdVerification>?
) {
    companion object {
        /**
         * Try to create a SASNativeAd from a SASAd of type native.
         *
         * @param ad Expected to be a native ad, otherwise a SASInvalidAdException is thrown.
         * @return SASNativeAd corresponding to the ad given in parameter.
         */
        @Throws(SASInvalidAdException::class)
        fun createNativeAd(ad: SASAd): SASNativeAd {
            // The format is checked before any field is read, so a non-native ad never yields a
            // partly filled native ad.
            if (ad.formatType != SASAdFormatType.NATIVE_AD) {
                val errorMsg =
                    SASAdFormatType.NATIVE_AD.toString() + " format is expected but " + ad.formatType + " ad format was received"
                throw SASInvalidAdException(errorMsg)
            }

            // Arguments are positional, and swapping two Int? sizes would still compile, so their
            // order must match the constructor.
            return SASNativeAd(
                ad.nativeAdTitle,
                ad.nativeAdBody,
                ad.nativeAdCallToAction,
                ad.nativeAdAdvertiser,
                ad.nativeAdRating,
                ad.nativeAdIconImageUrl,
                ad.nativeAdIconImageWidth,
                ad.nativeAdIconImageHeight,
                ad.nativeAdCoverImageUrl,
                ad.nativeAdCoverImageWidth,
                ad.nativeAdCoverImageHeight,
                ad.adVerifications
            )
        }
    }

    /**
     * Rebuilt on each read, so every access returns a new SASNativeAdAssets.
     */
    val nativeAdAssets: SASNativeAdAssets
        /**
         * Return the native ad contained in the loaded ad.
         * @return the SASNativeAdAssets from this ad.
         */

        get() {
            return SASNativeAdAssets(
                title,
                body,
                callToAction,
                advertiser,
                rating,
                iconImageUrl?.let {
                    // Made only when iconImageUrl is non-null; a null width or height still passes
                    // through as null.
                    SASNativeAdAssets.ViewAsset(
                        url = it,
                        _width = iconImageWidth,
                        _height = iconImageHeight
                    )
                },
                coverImageUrl?.let {
                    // A null cover URL gives a null cover asset, whatever the stored sizes.
                    SASNativeAdAssets.ViewAsset(
                        url = it,
                        _width = coverImageWidth,
                        _height = coverImageHeight
                    )
                })
        }
}
