/*
 * Passes each mute state change straight to the renderer's setMuted.
 */
package com.callara.displaysdk.adrenderer

internal class SASVpaidAdRendererRenderAdClosure2x5x1(private val renderer: SASVpaidAdRenderer) : (Boolean) -> Unit {
    override fun invoke(isMuted: Boolean) {
        renderer.setMuted(isMuted)
    }
}
