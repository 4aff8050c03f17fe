/*
 * Answers on-demand requests instead of pushing events: it picks a view, optionally captures its
 * root, and reports failures through the response's error field rather than throwing.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.listeners.UIState
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.request.UIRequest
import com.dynatrace.android.sessionreplay.tracking.request.UIResponse

/**
 * Answers requests for the current screen: the requested view (or the current one) and a
 * screenshot of its window.
 */
class RequestTracker(
    private val uiState: UIState,
    private val screenshotHandler: ScreenshotHandler
) {
    fun doRequest(request: UIRequest): UIResponse {
        // A view carried in the request wins over uiState's current view; both may be null.
        val view = request.withView ?: uiState.currentView?.view
        // Only a request that needs metadata fails on a missing view; others get null metadata.
        if (request.withViewMetadata && view == null) {
            return UIResponse(error = UIResponse.Error.NO_VIEW_METADATA)
        }
        // Capture runs only when asked for and a view exists; a null result ends the request with
        // NO_BITMAP.
        val bitmap = if (request.withFullScreenshot && view != null) {
            screenshotHandler.takeScreenshot(UIView(view.rootView)) ?: return UIResponse(error = UIResponse.Error.NO_BITMAP)
        } else {
            null
        }
        return UIResponse(viewMetadata = view?.getMetadata(), bitmap = bitmap)
    }
}
