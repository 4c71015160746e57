package com.callara.displaysdk.adrenderer

import android.content.Context
import com.callara.displaysdk.adrenderer.util.SASWebViewHandlerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Creates the web view handler on the main thread, as web views require it
internal class SASHtmlAdRendererClosure3 :
    suspend (Context, (String) -> Boolean) -> SASWebViewHandlerImpl {
    /**
     * Suspends the caller until construction finishes on the main thread, so the ready handler can
     * be returned directly.
     */
    override suspend fun invoke(
        context: Context,
        urlLoadingInterceptor: (String) -> Boolean
    ): SASWebViewHandlerImpl = withContext(Dispatchers.Main) {
        SASWebViewHandlerImpl(context, urlLoadingInterceptor)
    }
}
