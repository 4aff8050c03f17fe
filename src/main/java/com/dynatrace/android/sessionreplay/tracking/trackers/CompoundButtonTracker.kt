/*
 * Reports a checkable button's state change to a tracking observer, with the view's metadata, a
 * masking flag, an on/off action and an optional screenshot. When the masking validator flags the
 * view, the screenshot is left out and the action becomes UNDEFINED, so neither the image nor the
 * checked state is recorded. Nothing is sent when no observer was given or the holder's view is
 * gone.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import android.graphics.Bitmap

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.model.CompoundButtonMetadata
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator

import java.util.Date

class CompoundButtonTracker(
    private val observer: TrackingObserver?,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) {
    fun trackCompoundButtonStateChanged(
        isChecked: Boolean,
        viewHolder: UIView,
    ) {
        // The observer is nullable, and a null one turns every call into a no-op.
        if (observer == null) {
            return
        }

        val view = viewHolder.view ?: return

        val viewMetadata = view.getMetadata()
        val isMasked = maskingValidator.validate(view)
        // Masking is decided before the capture, so a masked view is never screenshotted.
        val screenshot = getBitmap(isMasked, viewHolder)
        DTLogger.tracking("trackCompoundButtonStateChanged with value: $isChecked and the view is: ${if (isMasked) "masked" else "not masked"}")

        observer.onCompoundStateChanged(
            Date(),
            viewMetadata,
            maskingValidator.validate(view),
            CompoundButtonMetadata(getAction(isMasked, isChecked)),
            screenshot
        )
    }

    private fun getBitmap(isMasked: Boolean, currentView: UIView): Bitmap? =
        if (isMasked) null else screenshotHandler.takeScreenshot(currentView)

    /**
     * Example: masked with isChecked true gives UNDEFINED, while unmasked gives ON for true and
     * OFF for false.
     */
    private fun getAction(isMasked: Boolean, isChecked: Boolean) =
        if (isMasked) CompoundButtonMetadata.Action.UNDEFINED
        else when (isChecked) {
            true -> CompoundButtonMetadata.Action.ON
            false -> CompoundButtonMetadata.Action.OFF
        }
}
