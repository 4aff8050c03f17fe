/*
 * Decides whether one view may be screenshotted: the view must be visible and not masked.
 * Visibility combines four checks: VISIBLE state, alpha above zero, bounds overlapping the root
 * view, and at least one frame left by the occlusion handler. Each check logs through DTLogger
 * when it fails. shouldTakeScreenshot is protected so the parent rule can run the same test on
 * every ancestor.
 */
package com.dynatrace.android.sessionreplay.tracking.validator.screenshot.rules

import android.view.View
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.extensions.getLocation
import com.dynatrace.android.sessionreplay.tracking.helpers.OcclusionHandler
import com.dynatrace.android.sessionreplay.tracking.validator.Validation
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator

internal open class ScreenshotViewRule(
    private val maskingValidator: MaskingValidator,
    private val occlusionHandler: OcclusionHandler
) : Validation<View> {
    override fun validate(subject: View): Boolean = shouldTakeScreenshot(subject)

    protected fun shouldTakeScreenshot(view: View): Boolean {
        val isVisible = isVisible(view)
        // Masking is queried even when the view is already invisible, so the masking validator
        // runs on every call.
        val isMasked = isMasked(view)
        return isVisible && !isMasked
    }

    // All checks run so that each one can log its result
    private fun isVisible(view: View): Boolean {
        val hasVisibleVisibility = hasVisibleVisibility(view)
        val isTransparent = isTransparent(view)
        val isOnScreen = isOnScreen(view)
        val isOccluded = isOccluded(view)
        return hasVisibleVisibility &&
            !isTransparent &&
            isOnScreen &&
            !isOccluded
    }

    private fun hasVisibleVisibility(view: View): Boolean =
        (view.visibility == View.VISIBLE).also { isVisible ->
            if (!isVisible) {
                DTLogger.tracking("Record validation: invisible for $view")
            }
        }

    /**
     * An empty list of visible frames from the occlusion handler counts as fully occluded.
     */
    private fun isOccluded(view: View): Boolean =
        occlusionHandler.getVisibleFrames(view).isEmpty().also { isOccluded ->
            if (isOccluded) {
                DTLogger.tracking("Record validation: occlusion for $view")
            }
        }

    /**
     * Only alpha at or below zero counts as transparent, so a view with alpha 0.01 still passes.
     */
    private fun isTransparent(view: View): Boolean =
        (view.alpha <= 0F).also { isTransparent ->
            if (isTransparent) {
                DTLogger.tracking("Record validation: transparent for $view")
            }
        }

    private fun isOnScreen(view: View): Boolean {
        val rootView = view.rootView
        val location = view.getLocation()
        val x = location[0]
        val y = location[1]
        // The view's bounds must overlap the root view's bounds
        return (x < rootView.width && y < rootView.height && x + view.width > 0 && y + view.height > 0).also { isOnScreen ->
            if (!isOnScreen) {
                DTLogger.tracking("Record validation: out of screen for $view")
            }
        }
    }

    /**
     * A true result from the masking validator counts as masked and blocks the screenshot.
     */
    private fun isMasked(view: View): Boolean = maskingValidator.validate(view)
}
