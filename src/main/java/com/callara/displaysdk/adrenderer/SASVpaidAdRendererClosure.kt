/*
 * Creates the web view handler for a VPAID renderer. Called as a suspending function with a
 * context and a URL-loading interceptor, it returns a new SASWebViewHandlerImpl that uses that
 * interceptor.
 */
package com.callara.displaysdk.adrenderer

import android.content.Context
import com.callara.displaysdk.adrenderer.util.SASWebViewHandler
import com.callara.displaysdk.adrenderer.util.SASWebViewHandlerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SASVpaidAdRendererClosure : suspend (Context, (String) -> Boolean) -> SASWebViewHandler {

    override suspend fun invoke(
        context: Context,
        urlLoadingInterceptor: (String) -> Boolean
    ): SASWebViewHandler {

        // The web view handler is created on the main thread.
        return withContext(Dispatchers.Main) {
            // Callers on any dispatcher suspend here until construction finishes on the main
            // thread.
            SASWebViewHandlerImpl(context = context, urlLoadingInterceptor = urlLoadingInterceptor)
        }
    }
}
