/*
 * Contract for hooking a web view, with or without its WebViewClient.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Interceptor of a [WebView]
 */
interface WebLoadInterceptor {
    fun interceptWebView(web: WebView, client: WebViewClient)

    fun interceptWebView(web: WebView)
}
