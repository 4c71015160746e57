package com.callara.displaysdk.adrenderer

import android.content.Context
import android.view.KeyEvent
import android.widget.RelativeLayout

class SASVpaidAdRendererRenderAdClosure2x1(
    context: Context,
    private val sasVpaidAdRenderer: SASVpaidAdRenderer
): RelativeLayout(context) {

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        //Don't fire event for both key up and down
        //KeyEvent (Back) is used to detect when user has tapped on the device's back button.
        if (event != null && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key's release reaches the renderer, whose return value decides whether
            // the event is consumed.
            return sasVpaidAdRenderer.processBackButtonEvent()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
