/*
 * Contract for reporting a VAST error; a lambda can implement it.
 */
package com.callara.displaysdk.vast

import com.callara.displaysdk.coresdkdisplay.vast.SCSVastConstants

fun interface SASVastErrorHandler {
    fun fireError(vastError: SCSVastConstants.VastError, errorPixels: List<String>?, vastXml: String)
}
