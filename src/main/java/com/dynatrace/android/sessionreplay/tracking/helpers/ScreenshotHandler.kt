/*
 * Produces a bitmap of a tracked view. When the view is its window's root, the occlusion handler
 * is refreshed with that root and the whole hierarchy is drawn and masked. Any other view must
 * first pass the screenshot validator. The root is then drawn and masked, cropped to the on-screen
 * part of the view's rectangle from the occlusion handler, and only the visible frames are copied
 * into a transparent bitmap of the view's full size. The result, even when null, is handed to the
 * debug overlay.
 */
package com.dynatrace.android.sessionreplay.tracking.helpers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.model.ViewFrame
import com.dynatrace.android.sessionreplay.tracking.validator.screenshot.ScreenshotValidator
import kotlin.math.max
import kotlin.math.min

class ScreenshotHandler internal constructor(
    private val screenshotValidator: ScreenshotValidator,
    private val maskingHandler: MaskingHandler,
    private val occlusionHandler: OcclusionHandler,
) {
    /**
     * Returns null for a missing or zero-sized view, or when the partial path rejects the view or
     * finds none of it on screen; the root path always returns a bitmap.
     */
    fun takeScreenshot(uiView: UIView): Bitmap? {
        val view = uiView.view
        return if (view != null && view.width > 0 && view.height > 0) {
            val bitmap = if (view === view.rootView) {
                takeFullScreenshot(view)
            } else {
                takePartialScreenshot(view)
            }
            DebugOverlay.showDebugOverlay(view, bitmap)
            return bitmap
        } else {
            DTLogger.tracking("Record: no view or no size with view=$view and ${view?.width}x${view?.height}")
            null
        }
    }

    private fun takeFullScreenshot(view: View): Bitmap {
        val rootView = view.rootView
        occlusionHandler.updateViews(rootView)
        return getRootBitmap(view)
    }

    private fun takePartialScreenshot(view: View): Bitmap? {
        return if (!screenshotValidator.validate(view)) {
            DTLogger.info("Track: partial screenshot will be null")
            null
        } else {
            getPartialBitmap(
                view
            )
        }
    }

    /**
     * The view draws into a fresh ARGB_8888 bitmap of its own size. A drawing exception is only
     * logged, keeping whatever was drawn. Masking runs afterwards on the same canvas, so masks sit
     * on top of the content.
     */
    private fun getRootBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        return Canvas(bitmap).apply {
            try {
                view.draw(this)
            } catch (e: Exception) {
                DTLogger.error("Screenshot: Is not possible to get a screenshot: ${e.cause}")
            }
            maskingHandler.mask(view, this)
        }.run { bitmap }
    }

    private fun getPartialBitmap(view: View): Bitmap? {
        // viewRect is checked against the root bitmap's bounds, so it is in root-bitmap
        // coordinates and may extend past the screen edges.
        val (viewFrames, viewRect) = occlusionHandler.getViewFrames(view)
        val viewFrame = viewFrames.getViewFrames()
        // Holds only the on-screen part of viewRect; if none of it is on screen, the whole capture
        // is null.
        val viewBitmap = getPartialBitmapUnCropped(view, viewRect) ?: return null
        val finalPartialBitmap = Bitmap.createBitmap(
            viewRect.width(),
            viewRect.height(),
            Bitmap.Config.ARGB_8888,
        )
        val finalCanvas = Canvas(finalPartialBitmap)
        viewFrame.forEach {
            val (x, y, rectWidth, rectHeight) = getBitmapSize(
                visibleFrame = it,
                viewRect = viewRect,
                finalPartialBitmap = finalPartialBitmap,
                viewBitmap = viewBitmap,
            )

            if (rectWidth > 0 && rectHeight > 0) {
                try {
                    // Each visible frame is copied to its place within the view, so areas not
                    // covered by any frame stay transparent.
                    val partialBitmap = Bitmap.createBitmap(viewBitmap, x, y, rectWidth, rectHeight)
                    // The destination adds back the off-screen part: with viewRect.left = -30 and
                    // a frame at x = 0, the frame is drawn at 30; for a non-negative left the
                    // offset is just x.
                    finalCanvas.drawBitmap(
                        partialBitmap,
                        (x + max(viewRect.left, 0) - viewRect.left).toFloat(),
                        (y + max(viewRect.top, 0) - viewRect.top).toFloat(),
                        null,
                    )
                } catch (e: Exception) {
                    DTLogger.error(e.stackTraceToString())
                }
            } else
                DTLogger.tracking("Record: invalid size ${rectWidth}x${rectHeight}")
        }
        return finalPartialBitmap
    }

    /**
     * The whole root is rendered and masked for each partial capture, then cropped.
     */
    private fun getPartialBitmapUnCropped(view: View, viewRect: Rect): Bitmap? {
        val rootView = view.rootView
        return drawPartialBitmapUnCropped(getRootBitmap(rootView), viewRect)
    }

    private fun drawPartialBitmapUnCropped(rootBitmap: Bitmap, viewRect: Rect): Bitmap? {
        val (x, width) = calculateBoundsInScreen(
            viewRect.left,
            viewRect.right - viewRect.left,
            rootBitmap.width,
        )
        val (y, height) = calculateBoundsInScreen(
            viewRect.top,
            viewRect.bottom - viewRect.top,
            rootBitmap.height,
        )
        if (width > 0 && height > 0) {
            return Bitmap.createBitmap(rootBitmap, x, y, width, height)
        } else DTLogger.tracking("Record: invalid size ${width}x$height")
        return null
    }

    /**
     * Each size is capped by the final bitmap and by what remains of viewBitmap past the offset:
     * with viewBitmap height 500, y = 450 and a 100-pixel frame, height becomes 50.
     */
    private fun getBitmapSize(
        visibleFrame: ViewFrame,
        viewRect: Rect,
        finalPartialBitmap: Bitmap,
        viewBitmap: Bitmap,
    ): BitmapSize {
        // Offsets are relative to the on-screen part of the view and clamped to 0, so a frame
        // starting left of or above it is copied from its visible edge.
        val x = max(visibleFrame.left - max(viewRect.left, 0), 0)
        val rectWidth = min(visibleFrame.right - visibleFrame.left, finalPartialBitmap.width)
        val y = max(visibleFrame.top - max(viewRect.top, 0), 0)
        var rectHeight =
            min(visibleFrame.bottom - visibleFrame.top, finalPartialBitmap.height)
        rectHeight = min(rectHeight, viewBitmap.height - y)
        val width = min(rectWidth, viewBitmap.width - x)
        return BitmapSize(
            x = x,
            y = y,
            width = width,
            height = rectHeight,
        )
    }

    data class BitmapSize(
        val x: Int,
        val y: Int,
        val width: Int,
        val height: Int,
    )

    /**
     * Clips one axis to the root bitmap as (start, length): start -30, length 200, root 1080 gives
     * (0, 170); start 1000 gives (1000, 80); a start past the root gives a negative length, which
     * the caller rejects.
     */
    private fun calculateBoundsInScreen(start: Int, viewLength: Int, rootLength: Int): Pair<Int, Int> {
        val length = if (start >= 0) {
            min(viewLength, rootLength - start)
        } else {
            min(viewLength + start, rootLength)
        }
        return Pair(max(0, start), length)
    }
}
