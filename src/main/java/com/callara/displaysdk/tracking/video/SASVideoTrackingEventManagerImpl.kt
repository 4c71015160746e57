/*
 * Tracks video events by turning a time into an event-value macro and passing it to the inherited
 * SCSVideoTrackingEventManager tracking. Default VAST macros come from getAdditionalMacros, built
 * from the app package name, "Callara", the library version and the IAB frameworks string.
 */
package com.callara.displaysdk.tracking.video

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEventFactory
import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSVideoTrackingEventManager
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastManager
import com.callara.displaysdk.util.SASLibraryInfo
import com.callara.displaysdk.util.SASLibraryInfoInterface

/**
 * Manager dedicated to the video event tracking of the Callara Display SDK.
 */
internal class SASVideoTrackingEventManagerImpl(
    eventFactory: SCSTrackingEventFactory,
    private val iabFrameworksString: String?,
    private val sasLibraryInfo: SASLibraryInfoInterface = SASLibraryInfo,
    private val appBundle: String? = SCSUtil.getLastKnownApplicationContext()?.let {
        /**
         * Null when no application context is known, so the macros are built without an app
         * bundle.
         */
        SCSAppUtil.getSharedInstance(it).packageName
    },
) : SCSVideoTrackingEventManager(
    eventFactory,
    HashMap<String, String>(),
),
    SASVideoTrackingEventManager {

    /**
     * Builds the macro variables for the event time, in seconds, or "-1" when the time is unset.
     */
    private fun getVariables(time: Long): Map<String, String> {
        val retValue = HashMap<String, String>()

        // The time is divided by 1000 to give seconds: 2500 gives "2.5", 0 gives "0.0", and any
        // negative time such as -1 gives "-1".
        retValue["num1={[eventValue]}"] =
            if (time >= 0L) {
                (time / 1000.0).toString()
            } else {
                "-1"
            }

        return retValue
    }

    override fun getAdditionalMacros(): MutableMap<String, String> {
        return SCSVastManager.generateDefaultVastMacrosMap(
            appBundle,
            "Callara",
            sasLibraryInfo.version,
            iabFrameworksString,
        )
    }

    override fun trackVideoEvent(
        videoEvent: SCSConstants.VideoEvent,
        time: Long,
    ) {
        // Delegates to the inherited overload that takes a macro map, which here holds only the
        // event-value entry.
        trackVideoEvent(videoEvent, getVariables(time))
    }
}
