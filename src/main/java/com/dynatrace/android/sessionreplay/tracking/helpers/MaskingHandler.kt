/*
 * Blacks out masked views on a canvas. mask walks the view tree from the given view and asks the
 * validator which views to mask. A masked view contributes the frames the occlusion handler
 * reports as visible, and its children are not visited. The frames are then filled in solid black.
 * The occlusion handler's map must be up to date for the frames to leave out areas covered by
 * views in front.
 */
package com.dynatrace.android.sessionreplay.tracking.helpers

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

import com.dynatrace.android.sessionreplay.tracking.model.ViewFrame
import com.dynatrace.android.sessionreplay.tracking.validator.Validation

class MaskingHandler(
    private val maskingValidator: Validation<View>,
    private val occlusionHandler: OcclusionHandler,
) {
    fun mask(
        view: View,
        canvas: Canvas,
    ) {
        val maskedAreas = getMaskedAreas(view)

        if (maskedAreas.isNotEmpty()) {
            mask(canvas, maskedAreas)
        }
    }

    private fun isMasked(view: View) = maskingValidator.validate(view)

    private fun getMaskedAreas(view: View): List<ViewFrame> {
        val viewFrames = mutableListOf<ViewFrame>()
        // A masked view's frames cover its children, so the walk stops here. A masked view that
        // isn't VISIBLE adds no frames, and its children are not checked either.
        if (isMasked(view)) {
            if (view.visibility == View.VISIBLE) {
                viewFrames.addAll(occlusionHandler.getVisibleFrames(view).getViewFrames())
            }
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                viewFrames.addAll(getMaskedAreas(child))
            }
        }
        return viewFrames
    }

    private fun mask(
        canvas: Canvas,
        maskedAreas: List<ViewFrame>,
    ) {
        // One fill paint is built per call and shared by every frame.
        val paint =
            Paint().apply {
                style = Paint.Style.FILL
                color = Color.BLACK
            }
        maskedAreas.forEach { viewFrame ->
            canvas.drawRect(viewFrame.toRect(), paint)
        }
    }
}
