/*
 * Reports a scroll with the caller's offsets; once an observer and a view exist the report is
 * always sent, and the mask check alone decides whether a screenshot is attempted.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import com.dynatrace.android.sessionreplay.tracking.model.ScrollMetadata
import java.util.Date

/**
 * Reports a scroll by the given offsets; masked views get no screenshot.
 */
class ScrollTracker(
    private val observer: TrackingObserver?,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) {
    fun trackScroll(viewHolder: UIView, deltaX: Int, deltaY: Int) {
        if (observer == null) return
        val view = viewHolder.view ?: return
        // The same flag is both sent and used to skip capture.
        val isMasked = maskingValidator.validate(view)
        // The capture covers the held view itself, not its root; a failed capture also sends null.
        val screenshot = if (isMasked) null else screenshotHandler.takeScreenshot(viewHolder)
        observer.onScroll(Date(), view.getMetadata(), isMasked, ScrollMetadata(deltaX, deltaY), screenshot)
    }
}
