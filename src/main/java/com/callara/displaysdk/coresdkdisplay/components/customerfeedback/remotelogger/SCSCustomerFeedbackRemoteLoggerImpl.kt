/*
 * Sends customer feedback messages to a remote log service through a wrapped remote logger. The
 * constructor configures that logger once, setting its four sampling rates and a DEBUG minimum
 * level, so every later call runs with this setup. log builds an INFO entry tagged "adFeedback"
 * carrying the given nodes and sends it. setLoggerEndPoint changes where later entries are sent.
 */
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLogger
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLoggerInterface
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode

/**
 * The remote logger can be injected; by default one is built from a fixed intake URL and the
 * "displaysdk" string.
 */
class SCSCustomerFeedbackRemoteLoggerImpl(
    private val remoteLogger: SCSRemoteLoggerInterface = SCSRemoteLogger(
        "https://browser-http-intake.logs.datadoghq.eu/v1/input/<DATADOG_CLIENT_TOKEN>?&service=ad-display-feedback&ddtags=adFeedback&ddsource=displaysdk",
        "displaysdk"
    )
) : SCSCustomerFeedbackRemoteLogger {

    //--------------------------------------------------------------------------------
    // region Constructor
    //--------------------------------------------------------------------------------

    init {
        remoteLogger.updateSamplingRates(
            1,
            1,
            1,
            1
        )
        remoteLogger.setMinimumLogLevel(SCSRemoteLog.LogLevel.DEBUG)
    }

    // endregion

    //--------------------------------------------------------------------------------
    // region Operations
    //--------------------------------------------------------------------------------

    /**
     * Logs the message using the remote logger and specifying the nodes
     */
    override fun log(message: String, nodes: List<SCSLogNode>) {
        // generateLog can return null, and then nothing is sent; otherwise the built entry is
        // passed straight to log with a null second argument.
        remoteLogger.generateLog(message, SCSRemoteLog.LogLevel.INFO, "adFeedback", null, nodes)?.apply {
            remoteLogger.log(this, null)
        }
    }

    // endregion

    //--------------------------------------------------------------------------------
    // region Set end point
    //--------------------------------------------------------------------------------

    override fun setLoggerEndPoint(loggerEndPoint: String) = remoteLogger.updateEndPoint(loggerEndPoint)

    //endregion
}
