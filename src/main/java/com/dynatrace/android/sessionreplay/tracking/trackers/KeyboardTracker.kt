/*
 * Both public calls funnel into the private track step and differ only in the KeyboardMetadata
 * they build. That step sends nothing without an observer, a view or a root-view screenshot.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import com.dynatrace.android.sessionreplay.tracking.model.KeyboardMetadata
import java.util.Date

/**
 * Reports the soft keyboard opening (with its frame) and closing, with a screenshot of the window.
 */
class KeyboardTracker(
    private val observer: TrackingObserver?,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) {
    fun trackKeyboardShown(viewHolder: UIView, x: Int, y: Int, width: Int, height: Int) {
        // The frame values pass through unchanged.
        track(viewHolder, KeyboardMetadata(true, x, y, width, height))
    }

    fun trackKeyboardHidden(viewHolder: UIView) {
        // Only the visibility flag is given; the frame fields take KeyboardMetadata's defaults.
        track(viewHolder, KeyboardMetadata(false))
    }

    private fun track(viewHolder: UIView, keyboardMetadata: KeyboardMetadata) {
        if (observer == null) return
        val view = viewHolder.view ?: return
        // Unlike the dialog and fragment trackers, a failed capture drops the keyboard change
        // entirely.
        val screenshot = screenshotHandler.takeScreenshot(UIView(view.rootView)) ?: return
        observer.onKeyboardChange(Date(), view.getMetadata(), maskingValidator.validate(view), keyboardMetadata, screenshot)
    }
}
