package com.callara.displaysdk.adrenderer.util

import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebViewClient

/**
 * Simple wrapper providing some WebView methods.
 */
interface SASWebViewWrapper {

    /**
     * Returns the wrapped view.
     */
    fun getWebView(): View?

    /**
     * @see WebView.evaluateJavascript
     */
    fun evaluateJavascript(script: String, callback: ValueCallback<String>)

    /**
     * @see WebView.loadDataWithBaseURL
     */
    fun loadDataWithBaseURL(baseUrl: String?, htmlMarkup: String, mimeType: String?, encoding: String?, historyUrl: String?)

    /**
     * @see WebView.loadUrl
     */
    fun loadUrl(url: String)

    /**
     * @see WebView.destroy
     */
    fun onDestroy()

    /**
     * @see WebView.setWebViewClient
     */
    fun setWebViewClient(webViewClient: WebViewClient)
}
