package com.callara.displaysdk.model

import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfigAdRender
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfigPubRender
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfigTransparency
import com.callara.displaysdk.model.digitalserviceact.SASReceivedDigitalServiceActConfig

/**
 * Contains information related to an ad instance.
 *
 * @property insertionId (string) Unique insertion id in exchange.
 * @property aspectRatio (double) Contains the ad aspect ratio. Always "-1.0" in case of [SASNativeAd].
 * Will be null if can't be determined from received information.
 * @property mediationSdkName (string, optional) Contains the name of the [SASNativeAd] mediation SDK that fired the impression.
 * @property programmaticInfo (object) Contains programmatic data of the ad instance.
 * @property digitalServiceAct (object) Contains Digital Service Act informations.
 * @property extraParameters (object) Contains ad attributes that are not available yet as a concrete property.
 */

public data class SASAdInfo internal constructor(
    public val insertionId: String?,
    public val aspectRatio: Double?,
    public val mediationSdkName: String?,
    public val programmaticInfo: ProgrammaticInfo?,
    public val digitalServiceAct: DigitalServiceAct?,
    public val extraParameters: Map<String, Any>
) {

    internal companion object {
        /**
         * Builds the public view of an ad. mediationSdkName stays null unless the caller passes
         * one.
         */
        internal fun createAdInfo(ad: SASAd, mediationSdkName: String? = null): SASAdInfo {
            return SASAdInfo(
                insertionId = ad.insertionId,
                aspectRatio = when {
                    // Native ads always report -1.0, even when portrait dimensions are present,
                    // because this branch is checked first.
                    ad.formatType == SASAdFormatType.NATIVE_AD -> -1.0
                    ad.portraitWidth != null && ad.portraitHeight != null -> {
                        ad.portraitHeight!!.let {
                            // Ratio is width over height in double precision, e.g. 300 by 250
                            // gives 1.2. A zero height yields null instead of Infinity or NaN.
                            if (it != 0) ad.portraitWidth!!.toDouble() / it.toDouble() else null
                        }
                    }
                    else -> null
                },
                mediationSdkName = mediationSdkName,
                programmaticInfo = ProgrammaticInfo.createProgrammaticInfo(ad.extraParameters),
                digitalServiceAct = ad.dsaConfig?.let {
                    // Digital Service Act info exists only when the ad carries a dsaConfig. Its
                    // fields are passed through unchanged.
                    DigitalServiceAct(
                        behalf = it.behalf,
                        paid = it.paid,
                        adRender = it.adRender,
                        pubRender = it.pubRender,
                        transparency = it.transparency
                    )
                },
                extraParameters = createPublicExtraParameters(ad.extraParameters)
            )
        }


        /**
         * Filter the extraParameters to clean publicly exposed one
         */
        private fun createPublicExtraParameters(extraParameters: Map<String, Any>?): Map<String, Any> {
            // These keys are never exposed in extraParameters. "rtb" is still read, but only
            // through programmaticInfo.
            val privateAdExtraParameters = arrayOf(
                "advertiserId",
                "campaignId",
                "creativeId",
                "insertionId",
                "templateId",
                "rtb"
            )
            // A null input gives an empty map, so the public extraParameters is never null.
            return extraParameters?.let {
                // A new LinkedHashMap keeps the source key order and is a separate map from the
                // ad's own extraParameters.
                LinkedHashMap<String, Any>().apply {
                    it.forEach { (key, value) ->
                        if (!privateAdExtraParameters.contains(key)) {
                            this[key] = value
                        }
                    }
                }
            } ?: mapOf()
        }
    }

    /**
     * Contains the [SASAdInfo] programmatic information associated with an ad instance.
     *
     * @property advertiserId (string, optional) ID of the advertiser of the ad instance.
     * @property auctionId (string, optional) ID of the auction where the bid originated.
     * @property buyerId (string, optional) ID of the buyer, the entity providing the ad instance.
     * @property campaignId (string, optional) ID of the campaign to which the ad belongs.
     * @property creativeId (string, optional) ID of the creative of the ad instance.
     * @property dealId (string, optional) ID of the deal associated with the ad instance.
     * @property dspId (string, optional) ID of Demand-Side Platform (DSP).
     * @property publisherId (string, optional) ID of the publisher.
     * @property clearedPricePublisherCurrency (string, optional) This is the evaluated price in the publisher's desired currency.
     * @property publisherCurrencyCode (string, optional) This is the sanitized version of the desired currency.
     * @property externalDealId (string, optional) ID of the deal associated with the ad instance provided by the external source (if any).
     */
    public data class ProgrammaticInfo(
        val advertiserId: String?,
        val auctionId: String?,
        val buyerId: String?,
        val campaignId: String?,
        val creativeId: String?,
        val dealId: String?,
        val dspId: String?,
        val publisherId: String?,
        val clearedPricePublisherCurrency: String?,
        val publisherCurrencyCode: String?,
        val externalDealId: String?
    ) {
        internal companion object {
            internal fun createProgrammaticInfo(extraParameters: Map<String, Any>?): ProgrammaticInfo? {
                // Programmatic info exists only when "rtb" is a Map. Any other value, or no value,
                // gives null.
                return extraParameters?.get("rtb")
                    ?.let { if (it is Map<*, *>) it else null }
                    ?.let {
                        // Each field uses a safe cast, so a missing or non-String value becomes
                        // null instead of throwing.
                        ProgrammaticInfo(
                            it["advertiserId"] as? String,
                            it["auctionId"] as? String,
                            it["buyerId"] as? String,
                            it["campaignId"] as? String,
                            it["creativeId"] as? String,
                            it["dealId"] as? String,
                            it["dspId"] as? String,
                            it["publisherId"] as? String,
                            it["clearedPricePublisherCurrency"] as? String,
                            it["publisherCurrencyCode"] as? String,
                            it["externalDealId"] as? String
                        )
                    }
            }
        }
    }

    /**
     * Contains the field values to be used during the display of Digital Service Act informations.
     *
     * @property behalf (string) Identity of organization on whose behalf the ad has been paid for.
     * @property paid (string) Identity of organization who has paid for the ad, if different from “behalf”.
     * @property adRender (object) Contains informations about how the ad creative is rendered.
     * @property pubRender (object) Contains informations about how the publisher render the ad creative by taking into account preference targeting parameters defined on SDK.
     * @property transparency (array<object>) Array of parameters used to apply transparency on their ad.
     */
    public data class DigitalServiceAct(
        val behalf: String,
        val paid: String,
        val adRender: SASDigitalServiceActConfigAdRender,
        val pubRender: SASDigitalServiceActConfigPubRender,
        val transparency: List<SASDigitalServiceActConfigTransparency>
    )
}
