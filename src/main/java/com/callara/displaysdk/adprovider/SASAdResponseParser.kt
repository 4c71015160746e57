package com.callara.displaysdk.adprovider

import com.callara.displaysdk.exception.SASInvalidAdException
import com.callara.displaysdk.exception.SASJSONException
import com.callara.displaysdk.model.SASAdResponse
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

/**
 * The [SASAdResponseParser] interface defines methods to parse the raw response returned by the ad server.
 */
internal fun interface SASAdResponseParser {

    /**
     * Transforms a [String] into an [SASAdResponse].
     *
     * @param rawAdResponse The string to parse.
     * @param remoteLoggerManager The [SASRemoteLoggerManager]
     * @param isDsaRequired true if DSA is required.
     * @return A parsed [SASAdResponse]
     * @throws SASInvalidAdException An Exception in case the parsing failed
     * @throws SASJSONException An Exception in case there's an issue with JSONObject instance.
     */
    @Throws(SASInvalidAdException::class, SASJSONException::class)
    fun parseResponse(rawAdResponse: String?, remoteLoggerManager: SASRemoteLoggerManager, isDsaRequired: Boolean): SASAdResponse
}
