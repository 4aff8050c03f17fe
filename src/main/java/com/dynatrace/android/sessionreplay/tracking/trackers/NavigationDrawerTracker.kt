/*
 * Reports navigation drawer opening and closing to a screen observer with the drawer view's
 * metadata, its masking result and a screenshot. Both methods take the same steps and do nothing
 * when no observer was supplied or the holder's view is gone.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.ScreenObserver
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator

import java.util.Date

class NavigationDrawerTracker(
    private val screenObserver: ScreenObserver?,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) {
    fun trackNavigationDrawerOpened(viewHolder: UIView) {
        if (screenObserver == null) return

        val view = viewHolder.view ?: return
        val viewMetadata = view.getMetadata()
        // The screenshot is taken of the view's root, wrapped in a new UIView, so it covers the
        // whole window rather than just the drawer, and it is taken regardless of the masking
        // result.
        val screenshot = screenshotHandler.takeScreenshot(UIView(view.rootView))

        screenObserver.onNavigationDrawerOpened(
            Date(),
            viewMetadata,
            maskingValidator.validate(view),
            screenshot
        )
    }

    fun trackNavigationDrawerClosed(viewHolder: UIView) {
        if (screenObserver == null) return

        val view = viewHolder.view ?: return
        val viewMetadata = view.getMetadata()
        val screenshot = screenshotHandler.takeScreenshot(UIView(view.rootView))

        screenObserver.onNavigationDrawerClosed(
            Date(),
            viewMetadata,
            maskingValidator.validate(view),
            screenshot
        )
    }
}
