/*
 * Builds a fragment report from the caller's class name plus the held view's metadata, mask flag
 * and root-view screenshot, timed at the call.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import com.dynatrace.android.sessionreplay.tracking.model.FragmentMetadata
import java.util.Date

/**
 * Reports a displayed fragment by class name, with a screenshot of the whole window.
 */
class FragmentTracker(
    private val observer: TrackingObserver?,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) {
    fun trackFragmentDisplay(fragmentClassName: String, viewHolder: UIView) {
        if (observer == null) return
        val view = viewHolder.view ?: return
        // A null capture is passed on as is, so the report goes out even without a screenshot.
        val screenshot = screenshotHandler.takeScreenshot(UIView(view.rootView))
        // The mask flag comes from the view itself, while the screenshot covers its whole root.
        observer.onFragmentShown(Date(), view.getMetadata(), maskingValidator.validate(view), FragmentMetadata(fragmentClassName), screenshot)
    }
}
