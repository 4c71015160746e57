/*
 * Contract for a fullscreen toggle: its view, click callback and displayed state.
 */
package com.callara.displaysdk.uicomponent.fullscreenbutton

import android.view.View

interface SASFullscreenController {
    val fullscreenButtonView: View

    var fullscreenControllerListener: ((Boolean) -> Unit)?

    var isFullscreen: Boolean
}
