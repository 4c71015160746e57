package com.callara.displaysdk.adrenderer.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

/**
 * Implements a [SASWebViewHandler]
 *
 * @param context Android context used to initialize the [WebView]
 * @property urlLoadingInterceptor closure used to override behavior when a webpage is trying to navigate to another url
 * @param webViewWrapper the WebView wrapper
 */
internal class SASWebViewHandlerImpl(
    context: Context,
    override val urlLoadingInterceptor: ((uri: String) -> Boolean)? = null,
    private val webViewWrapper: SASWebViewWrapper = SASWebViewWrapperImpl(context)
) :
    SASWebViewHandler {

    private var lastLoadedUrl: String? = null

    // Rendez-vous channel used to receive WebView page load completion or errors in a coroutine-friendly way
    private var rendezVousChannel = Channel<Exception?>(Channel.RENDEZVOUS)

    override var isBackgroundEnabled: Boolean = true
        set(value) {
            field = value
            // The colour is reapplied on every assignment: black when enabled, transparent
            // otherwise.
            updateWebViewBackgroundColor()
        }
    override val defaultWebViewBaseUrl = "https://mobile.sdk.example/"
    /**
     * Throws at construction if the wrapper returns no WebView.
     */
    override val webView: View = webViewWrapper.getWebView()!!

    init {
        // Set a WebViewClient to detect page load completion and errors.
        webViewWrapper.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A rendezvous send suspends until a receiver arrives, so it runs in a separate
                // coroutine instead of blocking the WebView callback.
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        rendezVousChannel.send(null)
                    } catch (e: Exception) {
                        // continue execution
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // 'onReceivedError' is called for each error.
                // Consider only the error of the main resource
                val isMainResource =
                    (null != lastLoadedUrl) && (lastLoadedUrl == request?.url.toString())
                if (isMainResource) {
                    val errorMessage = error?.description?.toString() ?: "unknown error"
                    handleError(errorMessage)
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // 'onReceivedHttpError' is called for each error.
                // Consider only the error of the main resource
                val isMainResource =
                    (null != lastLoadedUrl) && (lastLoadedUrl == request?.url.toString())
                if (isMainResource) {
                    val errorMessage = errorResponse?.reasonPhrase ?: "unknown error"
                    handleError(errorMessage)
                }
            }

            // With no request or no interceptor this is false, and the WebView handles the
            // navigation itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
                request?.let { safeRequest ->
                    urlLoadingInterceptor?.let {
                        it.invoke(safeRequest.url.toString())
                    }
                } ?: false
        })

        // Applies the initial colour, black, because isBackgroundEnabled starts as true.
        updateWebViewBackgroundColor()
    }

    private fun handleError(errorDescription: String) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                rendezVousChannel.send(Exception(errorDescription))
            } catch (e: Exception) {
                // continue execution
            }
        }
    }

    private fun updateWebViewBackgroundColor() {
        webView.setBackgroundColor(if (isBackgroundEnabled) Color.BLACK else Color.TRANSPARENT)
    }

    /**
     * Runs JavaScript within the context of [webView]
     *
     * Returns the result of evaluation.
     *
     * @param script The script to be evaluated
     * @return output message of the evaluated script
     */
    override suspend fun evaluateJavascript(script: String): Any? {
        val rendezVous = Channel<String>(Channel.RENDEZVOUS)
        // The WebView is driven on the main thread; the result is handed back through another
        // coroutine so that a rendezvous send never suspends that thread.
        CoroutineScope(Dispatchers.Main).launch {
            webViewWrapper.evaluateJavascript(script) { result ->
                CoroutineScope(Dispatchers.Default).launch(
                    block = SASWebViewHandlerImplEvaluateJavascriptClosure2x1x1(rendezVous, result)
                )
            }
        }

        // Suspends until the script's result string arrives.
        return rendezVous.receive()
    }

    /**
     * Loads the [WebView] with [htmlMarkup]
     *
     * Wait until the end of the page load sequence (or until an error occurs).
     *
     * @param baseUrl URL to use as the page's base URL.
     * @param htmlMarkup HTML markup to be loaded
     */
    override suspend fun loadDataWithBaseUrl(baseUrl: String, htmlMarkup: String) {
        withContext(Dispatchers.Main) {
            // Each load gets a fresh channel because the previous one was closed after its first
            // result.
            rendezVousChannel = Channel(Channel.RENDEZVOUS)
            lastLoadedUrl = baseUrl
            webViewWrapper.loadDataWithBaseURL(baseUrl, htmlMarkup, "text/html", "UTF-8", null)
        }
        try {
            // Suspends until onPageFinished sends null or handleError sends an exception, which is
            // rethrown here; only the first value sent is taken.
            rendezVousChannel.receive()?.let { throw it }
        } finally {
            // Closing makes any later send fail, so a callback that arrives after this load ends
            // throws and is caught instead of staying suspended.
            rendezVousChannel.close()
        }
    }

    /**
     * Loads the [WebView] with [url]
     *
     * Wait until the end of the page load sequence (or until an error occurs).
     *
     * @param url The URL of the resource to load
     */
    override suspend fun loadUrl(url: String) {
        withContext(Dispatchers.Main) {
            rendezVousChannel = Channel(Channel.RENDEZVOUS)
            lastLoadedUrl = url
            webViewWrapper.loadUrl(url)
        }
        try {
            rendezVousChannel.receive()?.let { throw it }
        } finally {
            rendezVousChannel.close()
        }
    }

    /**
     * Destroys [webView]
     */
    override fun onDestroy() {
        webViewWrapper.onDestroy()
    }
}
