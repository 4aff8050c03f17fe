/*
 * Sends one display report per call from the held view's metadata, its mask flag and a capture of
 * its root view, timed at the call.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import java.util.Date

/**
 * Reports a newly displayed screen with a screenshot of the whole window; without a screenshot
 * nothing is reported.
 */
class DisplayViewTracker(
    private val observer: TrackingObserver?,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) {
    fun trackDisplayView(viewHolder: UIView) {
        // The observer check comes first so no capture work is done when nothing listens.
        if (observer == null) return
        // A holder whose view is null yields no report.
        val view = viewHolder.view ?: return
        val screenshot = screenshotHandler.takeScreenshot(UIView(view.rootView)) ?: return
        observer.onDisplay(Date(), view.getMetadata(), maskingValidator.validate(view), screenshot)
    }
}
