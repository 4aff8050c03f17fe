/*
 * Installs a WebViewClient, catching any Exception and logging it through DTLogger. onSuccess runs
 * only if setWebViewClient returned normally.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl.webview

import android.webkit.WebView
import android.webkit.WebViewClient

import com.dynatrace.android.logging.DTLogger

internal fun WebView.tryWebViewClient(webViewClient: WebViewClient, onSuccess: () -> Unit = {}) {
  try {
    setWebViewClient(webViewClient)
    onSuccess()
  } catch (error: Exception) {
    DTLogger.error("WebViewClient setWebViewClient error $error")
  }
}
