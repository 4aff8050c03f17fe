/*
 * Holds the URL that WebviewTracker attaches to a web view load report.
 */
package com.dynatrace.android.sessionreplay.tracking.model

data class WebViewMetadata(val url: String)
