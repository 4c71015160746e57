package com.callara.displaysdk.tracking.video

import com.callara.displaysdk.coresdkdisplay.util.SCSConstants

/**
 * Manager dedicated to the video event tracking of the Callara Display SDK.
 */
internal interface SASVideoTrackingEventManager {

    /**
     * Track the video event.
     *
     * @param videoEvent The video event to track.
     * @param time The time of the event. Set to -1 if there is no value.
     */
    fun trackVideoEvent(videoEvent: SCSConstants.VideoEvent, time: Long)
}
