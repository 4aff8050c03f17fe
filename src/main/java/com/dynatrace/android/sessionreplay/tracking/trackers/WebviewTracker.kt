/*
 * Reports a page load by pairing the caller's URL, wrapped in WebViewMetadata, with the web view's
 * metadata, mask flag and an optional capture of the view itself, timed at the call.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import com.dynatrace.android.sessionreplay.tracking.model.WebViewMetadata
import java.util.Date

/**
 * Reports a finished page load; masked web views get no screenshot.
 */
class WebviewTracker(
    private val observer: TrackingObserver?,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) {
    fun trackWebviewLoad(url: String, viewHolder: UIView) {
        if (observer == null) return
        // A holder with no view drops the load report, URL included.
        val view = viewHolder.view ?: return
        val isMasked = maskingValidator.validate(view)
        // Masking suppresses only the screenshot; the URL is still reported for a masked view.
        val screenshot = if (isMasked) null else screenshotHandler.takeScreenshot(viewHolder)
        observer.onWebViewLoad(Date(), view.getMetadata(), isMasked, WebViewMetadata(url), screenshot)
    }
}
