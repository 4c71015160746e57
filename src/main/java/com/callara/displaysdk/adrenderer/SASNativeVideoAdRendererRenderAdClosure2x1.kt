package com.callara.displaysdk.adrenderer

import android.content.Context
import android.view.KeyEvent
import android.widget.RelativeLayout

/**
 * A custom RelativeLayout that intercepts key events before they reach the IME.
 *
 * This layout is used to handle key events like the back button before they are
 * processed by the Input Method Editor (IME). It delegates back button handling
 * to the SASNativeVideoAdRenderer.
 */
class SASNativeVideoAdRendererRenderAdClosure2x1(context: Context, private val renderer: SASNativeVideoAdRenderer) : RelativeLayout(context) {
    /**
     * Intercepts key events before they reach the IME.
     *
     * This method checks if the key event is a back button release and handles it
     * by calling the processBackButtonEvent method of the renderer.
     *
     * @param keyCode The key code of the key that was pressed.
     * @param event The KeyEvent object containing additional information about the event.
     * @return True if the event was handled, false otherwise.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the release of back is handled, so one press calls processBackButtonEvent once.
        // When it returns false, the event continues through normal dispatch. All other keys get
        // the default handling.
        if (event?.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
            return renderer.processBackButtonEvent()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
