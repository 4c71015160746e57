package com.callara.displaysdk.bidding

import com.callara.displaysdk.exception.SASInvalidCurrencyException

/**
 * List of all supported currencies the auction can handle.
 */
enum class SASBiddingCurrency {
    /**
     * Euro currency
     */
    EUR,

    /**
     * United States dollar currency
     */
    USD,

    /**
     * British pound currency
     */
    GBP,

    /**
     * Swiss franc currency
     */
    CHF,

    /**
     * Canadian dollar currency
     */
    CAD,

    /**
     * Poland zloty currency
     */
    PLN,

    /**
     * Russian ruble currency
     */
    RUB,

    /**
     * Czech koruna currency
     */
    CZK,

    /**
     * Hungarian forint currency
     */
    HUF,

    /**
     * Ukraine hryvnia currency
     */
    UAH,

    /**
     * Turkey lira currency
     */
    TRY,

    /**
     * Colombian peso currency
     */
    COP,

    /**
     * United Arab Emirates dirham currency
     */
    AED,

    /**
     * Argentine peso currency
     */
    ARS,

    /**
     * Romanian leu currency
     */
    RON,

    /**
     * Bulgarian lev currency
     */
    BGN,

    /**
     * Croatian kuna currency
     */
    HRK,

    /**
     * Brazilian real currency
     */
    BRL,

    /**
     * Mexican peso currency
     */
    MXN,

    /**
     * Danish krone currency
     */
    DKK,

    /**
     * Swedish krona currency
     */
    SEK,

    /**
     * Norwegian krone currency
     */
    NOK,

    /**
     * Chinese yuan currency
     */
    CNY,

    /**
     * Hong kong dollar currency
     */
    HKD,

    /**
     * Yen currency
     */
    JPY,

    /**
     * South Korean Won currency
     */
    KRW,

    /**
     * Singapore dollar currency
     */
    SGD,

    /**
     * Taiwan dollar currency
     */
    TWD;


    companion object {
        /**
         * No fallback value: any code not listed, including one with surrounding spaces such as "
         * EUR", throws SASInvalidCurrencyException.
         */
        internal fun fromString(rawCurrency: String): SASBiddingCurrency {
            // Matching ignores case, so "usd", "Usd" and "USD" all give USD. uppercase() does not
            // depend on the device locale, so "try" still becomes "TRY" and maps to TRY under a
            // Turkish locale.
            return when (rawCurrency.uppercase()) {
                "EUR" -> EUR
                "USD" -> USD
                "GBP" -> GBP
                "CHF" -> CHF
                "CAD" -> CAD
                "PLN" -> PLN
                "RUB" -> RUB
                "CZK" -> CZK
                "HUF" -> HUF
                "UAH" -> UAH
                "TRY" -> TRY
                "COP" -> COP
                "AED" -> AED
                "ARS" -> ARS
                "RON" -> RON
                "BGN" -> BGN
                "HRK" -> HRK
                "BRL" -> BRL
                "MXN" -> MXN
                "DKK" -> DKK
                "SEK" -> SEK
                "NOK" -> NOK
                "CNY" -> CNY
                "HKD" -> HKD
                "JPY" -> JPY
                "KRW" -> KRW
                "SGD" -> SGD
                "TWD" -> TWD
                else -> throw SASInvalidCurrencyException(
                    "Given `${rawCurrency}` is an invalid currency"
                )
            }
        }
    }
}
