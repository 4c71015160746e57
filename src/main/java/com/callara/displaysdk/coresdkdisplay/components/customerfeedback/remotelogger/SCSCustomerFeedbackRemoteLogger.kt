package com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode

/**
 * Sends feedback messages with their log nodes to a remote endpoint that can be replaced.
 */
interface SCSCustomerFeedbackRemoteLogger {
    /**
     * Sets the logger endpoint to the given value.
     */
    fun setLoggerEndPoint(loggerEndPoint: String)
    /**
     * Logs the message using the remote logger and specifying the nodes
     */
    fun log(message: String, nodes: List<SCSLogNode>)
}
