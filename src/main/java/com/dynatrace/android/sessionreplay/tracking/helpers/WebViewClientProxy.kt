/*
 * The client can be replaced at any time through setWebViewClient; callbacks not overridden here,
 * such as resource loading, go straight to WebViewClient defaults and never reach the app's
 * client.
 */
package com.dynatrace.android.sessionreplay.tracking.helpers

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Passes page events on to the app's client (if any) and reports each finished page load.
 */
class WebViewClientProxy(
    private var client: WebViewClient?,
    private val handler: (view: View, url: String) -> Unit,
) : WebViewClient() {

    fun setWebViewClient(client: WebViewClient?) {
        this.client = client
    }

    /**
     * With no client this returns false, so the WebView loads the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        client?.shouldOverrideUrlLoading(view, request) ?: false

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        client?.shouldOverrideUrlLoading(view, url) ?: false

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // The client's call returns Unit, never null, so super runs only when client is null.
        client?.onPageStarted(view, url, favicon) ?: super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        client?.onPageFinished(view, url) ?: super.onPageFinished(view, url)
        // Runs after the client's handling, whether or not a client is set.
        handler(view, url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        client?.onReceivedError(view, request, error) ?: super.onReceivedError(view, request, error)
    }
}
