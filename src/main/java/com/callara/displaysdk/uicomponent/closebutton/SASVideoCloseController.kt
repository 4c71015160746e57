/*
 * Declares the close control for video ads: button size and visibility, playback progress and end
 * notifications, closability, and a listener told when closing is requested.
 */
package com.callara.displaysdk.uicomponent.closebutton

import android.view.View
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize

internal interface SASVideoCloseController {

    fun setCloseButtonSize(size: SCSButtonSize)

    fun getCloseButtonView(): View?

    fun showCloseButton()

    fun hideCloseButton()

    fun onPlaybackProgressToTime(playbackStatus: PlaybackStatus, playbackPosition: Long)

    fun onVideoEnded()

    fun setVideoCloseControllerListener(listener: SASVideoCloseControllerListener?)

    fun getVideoCloseControllerListener(): SASVideoCloseControllerListener?

    fun isAdClosable(): Boolean

    interface SASVideoCloseControllerListener {

        fun onCloseRequested()
    }

    enum class PlaybackStatus {
        PAUSED,
        PLAYING
    }
}
