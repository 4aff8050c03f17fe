/*
 * Groups two screenshot rules into one compound validation of a View: one checks the view itself
 * and one checks its ancestors. Both are built from the same masking validator and occlusion
 * handler and passed as the allOf list, with the second list left empty.
 */
package com.dynatrace.android.sessionreplay.tracking.validator.screenshot

import android.view.View
import com.dynatrace.android.sessionreplay.tracking.helpers.OcclusionHandler
import com.dynatrace.android.sessionreplay.tracking.validator.CompoundValidation
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import com.dynatrace.android.sessionreplay.tracking.validator.screenshot.rules.ScreenshotParentViewRule
import com.dynatrace.android.sessionreplay.tracking.validator.screenshot.rules.ScreenshotViewRule

internal class ScreenshotValidator(
    maskingValidator: MaskingValidator,
    occlusionHandler: OcclusionHandler
) : CompoundValidation<View>(
    allOf = listOf(
        ScreenshotViewRule(maskingValidator, occlusionHandler),
        ScreenshotParentViewRule(maskingValidator, occlusionHandler)
    ),
    emptyList()
)
