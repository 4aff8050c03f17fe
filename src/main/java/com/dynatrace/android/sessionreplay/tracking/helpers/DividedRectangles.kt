/*
 * Represents an area as a set of rectangles, so areas with holes can be clipped and subtracted.
 * intersection and difference return new instances and leave the receiver's set as it is, and
 * getViewFrames turns each piece into a ViewFrame.
 */
package com.dynatrace.android.sessionreplay.tracking.helpers

import android.graphics.Rect

import com.dynatrace.android.sessionreplay.tracking.extensions.difference
import com.dynatrace.android.sessionreplay.tracking.extensions.intersectWith
import com.dynatrace.android.sessionreplay.tracking.model.ViewFrame

data class DividedRectangles(
    val rectangles: Set<Rect> = mutableSetOf()
) {
    constructor(rect: Rect) : this(mutableSetOf(rect))

    /**
     * Rects with zero or negative width or height count as empty, so a set that holds only cleared
     * rects is empty.
     */
    fun isEmpty(): Boolean {
        rectangles.forEach { rect ->
            if (rect.left < rect.right && rect.top < rect.bottom) {
                return false
            }
        }
        return true
    }

    /**
     * Pieces that don't overlap rect are dropped, so when nothing overlaps, the result holds no
     * rectangles.
     */
    fun intersection(rect: Rect): DividedRectangles {
        val results = mutableSetOf<Rect>()
        rectangles.forEach {
            val result = it.intersectWith(rect)
            if (result != null) {
                results.add(result)
            }
        }
        return DividedRectangles(results)
    }

    /**
     * Each piece is cut by all of with's rectangles through Rect.difference. If with holds no
     * rectangles, every piece yields nothing and the result is empty.
     */
    fun difference(with: DividedRectangles): DividedRectangles {
        val results = mutableSetOf<Rect>()
        rectangles.forEach {
            val crop = it.difference(with.rectangles)
            results.addAll(crop)
        }

        return DividedRectangles(results)
    }

    fun getViewFrames(): List<ViewFrame> {
        val results = mutableListOf<ViewFrame>()
        rectangles.forEach {
            results.add(ViewFrame(it))
        }
        return results
    }
}
