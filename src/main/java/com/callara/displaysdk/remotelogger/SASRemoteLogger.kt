/*
 * Declares the display SDK's remote logging contract. It extends the core logger interface with a
 * log call that attaches the ad context to a core log entry: network id, placement, expected and
 * actual format, adapter class, extra parameters, channel and in-app bidding flag. ChannelType
 * pairs each channel with an integer code.
 */
package com.callara.displaysdk.remotelogger

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLoggerInterface
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement

interface SASRemoteLogger : SCSRemoteLoggerInterface {
    enum class ChannelType(val value: Int) {
        NOAD(0),
        DIRECT(1),
        RTB(2),
        MEDIATION(3),
        BIDDING_WIN(4),
        AD_RESPONSE(5),
        UNKNOWN(-1);

        companion object {
            /**
             * Turns a numeric code back into its channel. Any value outside 0..5, such as 7 or -1,
             * gives UNKNOWN, so an unrecognised code never throws.
             */
            internal fun channelTypeForValue(value: Int): ChannelType {
                return when (value) {
                    0 -> NOAD
                    1 -> DIRECT
                    2 -> RTB
                    3 -> MEDIATION
                    4 -> BIDDING_WIN
                    5 -> AD_RESPONSE
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * Placement, both format types, extra parameters and adapter name may be null. Channel type
     * and the bidding flag must always be supplied.
     */
    fun log(
        log: SCSRemoteLog,
        networkId: Long,
        adPlacement: SASAdPlacement?,
        expectedFormatType: SASAdFormatType?,
        actualFormatType: SASAdFormatType?,
        extraParameters: Map<String, Any?>?,
        adAdapterClassName: String?,
        channelType: ChannelType,
        isInappBidding: Boolean
    )
}
