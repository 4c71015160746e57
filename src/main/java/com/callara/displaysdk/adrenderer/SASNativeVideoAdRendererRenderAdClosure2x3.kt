/*
 * A function value whose every invocation calls the renderer's onVideoAdClicked.
 */
package com.callara.displaysdk.adrenderer

internal class SASNativeVideoAdRendererRenderAdClosure2x3(private val renderer: SASNativeVideoAdRenderer) : () -> Unit {
    override fun invoke() {
        renderer.onVideoAdClicked()
    }
}
