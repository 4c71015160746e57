/*
 * Reports a click on the captured URL to the renderer's lifecycle controller; if that controller
 * is null, nothing happens.
 */
package com.callara.displaysdk.adrenderer

import kotlinx.coroutines.CoroutineScope

internal class SASHtmlAdRendererRenderAdNewWebViewHandlerClosure1x1(
    private val renderer: SASHtmlAdRenderer,
    private val url: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        renderer.adLifecycleController?.onAdClicked(url)
    }
}
