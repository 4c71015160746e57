/*
 * Reports a VAST error in two ways: it fires any error pixels with the error's code through the
 * pixel manager, then logs the error and the VAST XML through the remote logger.
 */
package com.callara.displaysdk.vast

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLogUtils
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSVastErrorRemoteLogger
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManager
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastConstants

class SASVastErrorHandlerImpl(
    private val vastErrorRemoteLogger: SCSVastErrorRemoteLogger,
    private val pixelManager: SCSPixelManagerInterface = SCSPixelManager.getSharedInstance(null)
) : SASVastErrorHandler {
    override fun fireError(vastError: SCSVastConstants.VastError, errorPixels: List<String>?, vastXml: String) {
        // A null or empty list skips the pixel calls, but remote logging still happens.
        if (!errorPixels.isNullOrEmpty()) {
            SCSUtil.callErrorPixels(errorPixels, vastError.vastErrorCode, pixelManager)
        }
        SCSRemoteLogUtils.logVastError(vastErrorRemoteLogger, vastError, null, vastXml)
    }
}
