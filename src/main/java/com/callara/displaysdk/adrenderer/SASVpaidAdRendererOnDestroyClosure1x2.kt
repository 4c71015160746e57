/*
 * Destroys a VPAID web view handler after a one-second pause and logs a debug line first. The
 * coroutine scope it is given is not used.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.adrenderer.util.SASWebViewHandler
import com.callara.displaysdk.util.SASLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SASVpaidAdRendererOnDestroyClosure1x2(
    private val webViewWrapper: SASWebViewHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay suspends and can be cancelled, so cancelling during this second skips onDestroy.
        delay(1000)
        SASLog.logDebug("SASVpaidAdRenderer", "open measurement destroying webview!")
        webViewWrapper.onDestroy()
    }
}
