/*
 * A RelativeLayout that sends the back key to the renderer before the input method can consume it.
 */
package com.callara.displaysdk.adrenderer

import android.content.Context
import android.view.KeyEvent
import android.widget.RelativeLayout

internal class SASHtmlAdRendererRenderAdClosure2(
    context: Context,
    private val renderer: SASHtmlAdRenderer
) : RelativeLayout(context) {
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            // Only the release of the back key is routed; its press and every other key fall
            // through to the default handling.
            if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
                return renderer.processBackButtonEvent()
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
