/*
 * Contract for a mute toggle: its view, size, muted state, click callback and visibility.
 */
package com.callara.displaysdk.uicomponent.mutebutton

import android.view.View
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize

interface SASMuteController {

    fun setMuteButtonSize(size: SCSButtonSize)

    val view: View

    var isMuted: Boolean

    var muteControllerListener: ((Boolean) -> Unit)?

    fun hideMuteIcon()

    fun showMuteIcon()
}
