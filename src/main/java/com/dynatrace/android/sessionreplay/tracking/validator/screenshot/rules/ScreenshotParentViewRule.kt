/*
 * Walks up from the subject's parent and applies the inherited screenshot test to each ancestor,
 * failing on the first one that is hidden, transparent, off-screen, occluded or masked; the
 * subject itself is not checked here.
 */
package com.dynatrace.android.sessionreplay.tracking.validator.screenshot.rules

import android.view.View
import com.dynatrace.android.sessionreplay.tracking.helpers.OcclusionHandler
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator

internal class ScreenshotParentViewRule(maskingValidator: MaskingValidator, occlusionHandler: OcclusionHandler) : ScreenshotViewRule(maskingValidator, occlusionHandler) {

    override fun validate(subject: View): Boolean {
        // Every ancestor view must itself be recordable
        var viewParent = subject.parent
        // The walk ends at a null parent or at the first parent that is not a View.
        while (viewParent != null && viewParent is View) {
            val view = viewParent
            if (!shouldTakeScreenshot(view)) {
                return false
            }
            viewParent = view.parent
        }
        return true
    }
}
