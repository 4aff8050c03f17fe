/*
 * Wraps each intercepted WebView's client in a WebViewClientProxy that carries the tracking
 * handler, and caches the proxy per WebView. The cache routes a later client assignment into the
 * existing proxy instead of creating a second wrapper.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl.webview

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dynatrace.android.sessionreplay.tracking.helpers.WebViewClientProxy
import com.dynatrace.android.sessionreplay.tracking.interceptors.WebLoadInterceptor
import com.dynatrace.android.sessionreplay.tracking.utils.InterceptionCache

internal class WebViewInterceptor(
  private val trackingHandler: (view: View, screenName: String) -> Unit
) : WebLoadInterceptor {
  private val weakWebViewMap = InterceptionCache<WebView, WebViewClientProxy>()

  override fun interceptWebView(web: WebView) {
    // A WebView that already has a proxy keeps it. Otherwise a proxy with no inner client is
    // installed.
    if (weakWebViewMap[web] == null) {
      setWebViewClient(web, WebViewClientProxy(null, trackingHandler)
      )
    }
  }

  override fun interceptWebView(web: WebView, client: WebViewClient) {
    // With an existing proxy, the inner client is swapped and the proxy is installed on the
    // WebView again.
    weakWebViewMap[web]?.let { clientProxy ->
      clientProxy.setWebViewClient(client)
      web.tryWebViewClient(clientProxy)
    } ?: run {
      setWebViewClient(
        web, WebViewClientProxy(client, trackingHandler)
      )
    }
  }

  private fun setWebViewClient(
    webView: WebView, webViewClient: WebViewClientProxy
  ) {
    webView.tryWebViewClient(webViewClient) {
      // Cached only after setWebViewClient succeeds, so a failed install is attempted again on the
      // next interception.
      weakWebViewMap[webView] = webViewClient
    }
  }
}
