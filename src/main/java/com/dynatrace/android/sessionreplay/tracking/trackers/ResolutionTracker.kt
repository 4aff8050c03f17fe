/*
 * Reports a configuration change for the held view with its metadata, mask flag, the caller's
 * orientation wrapped in ResolutionMetadata and a root-view screenshot, timed at the call.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import com.dynatrace.android.sessionreplay.tracking.model.ResolutionMetadata
import java.util.Date

/**
 * Reports a screen shown again after a configuration change, with its orientation.
 */
class ResolutionTracker(
    private val observer: TrackingObserver?,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) {
    fun trackResolutionChange(viewHolder: UIView, orientation: Int) {
        if (observer == null) return
        val view = viewHolder.view ?: return
        // Without a screenshot nothing is reported, as in the display and keyboard trackers.
        val screenshot = screenshotHandler.takeScreenshot(UIView(view.rootView)) ?: return
        // The orientation value is passed through unchanged; its meaning comes from the caller.
        observer.onResolutionChange(Date(), view.getMetadata(), maskingValidator.validate(view), ResolutionMetadata(orientation), screenshot)
    }
}
