/*
 * Waits one second, logs a debug line, then destroys the captured web view handler by calling its
 * onDestroy.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.adrenderer.util.SASWebViewHandler
import com.callara.displaysdk.util.SASLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SASHtmlAdRendererOnDestroyClosure1x1(
    private val webViewHandler: SASWebViewHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The web view is destroyed one second later rather than immediately
        delay(1000L)
        SASLog.logDebug("SASHtmlAdRenderer", "open measurement destroying webview!")
        // This call is reached only if the delay completes: cancelling the coroutine during the
        // delay skips onDestroy.
        webViewHandler.onDestroy()
    }
}
