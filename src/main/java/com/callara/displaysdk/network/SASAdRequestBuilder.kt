package com.callara.displaysdk.network

import org.json.JSONException

/**
 * Builds the ad request URL and its post parameters.
 */
internal interface SASAdRequestBuilder {

    /**
     * Build the ad request URL.
     */
    fun buildUrl(): String

    /**
     * Build the post request parameters.
     */
    @Throws(JSONException::class)
    fun buildPostParameters(): Map<String, Any>
}
