/*
 * Turns a dialog view's showing and hiding into observer reports stamped with the current time,
 * the view's metadata and its mask flag; only showing captures a screenshot, of the view's whole
 * root.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import java.util.Date

/**
 * Reports dialogs appearing and disappearing, with a screenshot of the dialog's window.
 */
class DialogTracker(
    private val observer: TrackingObserver?,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) {
    fun trackDialogShown(viewHolder: UIView) {
        // With no observer both calls return early, before any screenshot is taken.
        if (observer == null) return
        val view = viewHolder.view ?: return
        // A null screenshot is still reported, and masking does not stop the capture; the flag
        // travels with the report.
        val screenshot = screenshotHandler.takeScreenshot(UIView(view.rootView))
        observer.onDialogShown(Date(), view.getMetadata(), maskingValidator.validate(view), screenshot)
    }

    fun trackDialogHidden(viewHolder: UIView) {
        if (observer == null) return
        val view = viewHolder.view ?: return
        observer.onDialogHidden(Date(), view.getMetadata(), maskingValidator.validate(view))
    }
}
