/*
 * Reports a reloaded list view with its metadata and mask flag; any screenshot shows that view
 * alone rather than the whole window.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import java.util.Date

/**
 * Reports a list whose data was reloaded; masked views get no screenshot.
 */
class TableReloadTracker(
    private val observer: TrackingObserver?,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) {
    fun trackTableReload(viewHolder: UIView) {
        // No observer means no validation or capture work.
        if (observer == null) return
        val view = viewHolder.view ?: return
        val isMasked = maskingValidator.validate(view)
        // A masked view skips capture; a null capture is sent as is, so the report still goes out.
        val screenshot = if (isMasked) null else screenshotHandler.takeScreenshot(viewHolder)
        observer.onTableReload(Date(), view.getMetadata(), isMasked, screenshot)
    }
}
