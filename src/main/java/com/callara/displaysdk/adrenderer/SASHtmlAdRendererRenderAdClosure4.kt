/*
 * Applies the renderer's background setting to a new web view handler.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.adrenderer.util.SASWebViewHandler
import kotlinx.coroutines.CoroutineScope

internal class SASHtmlAdRendererRenderAdClosure4(
    private val newWebViewHandler: SASWebViewHandler,
    private val renderer: SASHtmlAdRenderer
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is read from the configuration each time the closure runs, not when it is
        // built.
        newWebViewHandler.setBackgroundEnabled(renderer.configuration.isBackgroundEnabled)
    }
}
