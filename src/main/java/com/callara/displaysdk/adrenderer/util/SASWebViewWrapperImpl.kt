/*
 * Builds one WebView at construction, with JavaScript, DOM storage and autoplaying media enabled
 * and scroll bars hidden, then passes each wrapper call straight to that same instance.
 */
package com.callara.displaysdk.adrenderer.util

import android.content.Context
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient

internal class SASWebViewWrapperImpl(context: Context) : SASWebViewWrapper {
    private val internalWebView: WebView = WebView(context).apply {

        with(this.settings) {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            // With this false, ad media can start playing without a user tap.
            mediaPlaybackRequiresUserGesture = false
        }

        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    /**
     * Returns the instance built at construction, so it is never null despite the nullable type.
     */
    override fun getWebView(): View? = internalWebView

    override fun evaluateJavascript(script: String, callback: ValueCallback<String>) {
        internalWebView.evaluateJavascript(script, callback)
    }

    override fun loadDataWithBaseURL(baseUrl: String?, htmlMarkup: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        internalWebView.loadDataWithBaseURL(baseUrl, htmlMarkup, mimeType, encoding, historyUrl)
    }

    override fun loadUrl(url: String) {
        internalWebView.loadUrl(url)
    }

    /**
     * After WebView.destroy the view must not be used, so no other wrapper method should be called
     * afterwards.
     */
    override fun onDestroy() {
        internalWebView.destroy()
    }

    override fun setWebViewClient(webViewClient: WebViewClient) {
        internalWebView.webViewClient = webViewClient
    }
}
