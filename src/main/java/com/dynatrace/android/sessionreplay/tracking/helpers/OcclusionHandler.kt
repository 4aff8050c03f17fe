/*
 * Works out which parts of the screen each top-level content view still shows after the views
 * drawn in front of it are subtracted. updateViews must run first: it clears and rebuilds
 * rectMaps, front-most child first, and stores each child's drawable rect minus every earlier
 * entry. getVisibleFrames and getViewFrames then climb from a view to its nearest mapped ancestor
 * and read that ancestor's entry. Views with no mapped ancestor, or queried before any update, get
 * their plain visible rect.
 */
package com.dynatrace.android.sessionreplay.tracking.helpers

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.dynatrace.android.sessionreplay.tracking.extensions.clear
import com.dynatrace.android.sessionreplay.tracking.utils.getIdentityHashCode

class OcclusionHandler {
    companion object {
        private const val ENABLE_OCCLUSION: Boolean = true
    }

    /**
     * Keys are each top-level child's getIdentityHashCode value. LinkedHashMap keeps insertion
     * order, front-most child first, and getCroppedVisibleRect relies on that order when it
     * subtracts the areas in front.
     */
    private var rectMaps = LinkedHashMap<Int, DividedRectangles>()

    // Maps each top-level child of the content root to its visible area, starting from the front-most one.
    fun updateViews(view: View) {
        // Clearing first means a call that returns early leaves no mapping, so later lookups fall
        // back to plain visible rects.
        rectMaps.clear()
        val composeRoot = view.findViewById<View>(android.R.id.content)
        if (composeRoot == null || composeRoot !is ViewGroup) return
        if (composeRoot.childCount == 0) return
        // Only the children of the content root's first child are mapped; if that first child
        // isn't a ViewGroup, the map stays empty.
        val rootChild = composeRoot.getChildAt(0)
        if (rootChild is ViewGroup) {
            // Going from the last index visits the child drawn on top first. Example: a front
            // child at 0,0,100,100 is stored whole, and a back child at 0,0,100,200 is then stored
            // as 0,100,100,200.
            for (i in rootChild.childCount - 1 downTo 0) {
                val child = rootChild.getChildAt(i)
                val visibleMap = getCroppedVisibleRect(child)
                rectMaps[child.getIdentityHashCode()] = visibleMap
            }
        }
        Log.d("Occlusion", "updateViews finished")
    }

    fun getVisibleFrames(view: View): DividedRectangles {
        val viewRect = Rect()
        // When the view is off screen its rect is reset to empty, and when it is a Compose view its
        // raw visible rect is used; both are returned without occlusion.
        val isVisible = view.getGlobalVisibleRect(viewRect)
        if (!isVisible) viewRect.clear()
        if (!isVisible || isComposeView(view)) return DividedRectangles(
            mutableSetOf(viewRect)
        )

        // Only top-level children have entries, so the view itself or its nearest mapped ancestor
        // is used.
        val viewOrParent = getMappedParent(view)
        if (viewOrParent != null) {
            return cropRects(viewOrParent, viewRect)
        }
        return DividedRectangles(viewRect)
    }

    private fun isComposeView(view: View): Boolean {
        return try {
            // Catching Throwable turns any error raised by the type check, such as a missing
            // Compose class at runtime, into false.
            view is ComposeView
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * Unlike getVisibleFrames, this does not clear the rect when the view is off screen. It
     * returns the mapped entry without intersecting it with the view's rect, paired with that
     * rect.
     */
    fun getViewFrames(view: View): Pair<DividedRectangles, Rect> {
        val originalRect = Rect()
        if (!view.getGlobalVisibleRect(originalRect)) return Pair(
            DividedRectangles(mutableSetOf(originalRect)),
            originalRect
        )

        val mapKey = getMappedParent(view)
        val rectInMap = if (mapKey != null) {
            val dividedRectangles = rectMaps[mapKey.getIdentityHashCode()]
            val croppedRect = dividedRectangles ?: DividedRectangles(originalRect)
            Pair(croppedRect, originalRect)
        } else {
            Pair(DividedRectangles(originalRect), originalRect)
        }
        return rectInMap
    }

    private fun cropRects(viewOrParent: View?, viewRect: Rect): DividedRectangles {
        val beginningMap = DividedRectangles(mutableSetOf(viewRect))
        val rectsInMap =
            if (viewOrParent != null) rectMaps[viewOrParent.getIdentityHashCode()] else null
        // If no mapped piece overlaps viewRect, the result holds no rectangles, and nothing is
        // masked for the view.
        val croppedRects = rectsInMap?.intersection(viewRect) ?: beginningMap
        return croppedRects
    }

    private fun getCroppedVisibleRect(view: View): DividedRectangles {
        val rect = getDrawableRect(view)
        var result = DividedRectangles(mutableSetOf(rect))
        // The front-most child finds the map empty and keeps its whole drawable rect.
        if (rectMaps.values.isEmpty()) return result

        // Every earlier entry was drawn in front of this view, so its area is removed piece by
        // piece.
        for (value in rectMaps) {
            result = result.difference(value.value)
        }
        return result
    }

    private fun getDrawableRect(view: View): Rect {
        if (!isVisibleView(view)) {
            return Rect()
        }
        val visibleRect = Rect()
        // A group without a background only covers what its children draw, so the children's rects
        // are unioned. The union is a bounding box: children at 0,0,10,10 and 20,0,30,10 give
        // 0,0,30,10, and empty child rects are ignored.
        if (view.background == null && view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) {
                val childView = view.getChildAt(i)
                visibleRect.union(getDrawableRect(childView))
            }
        } else {
            // An off-screen view still covers nothing, so its rect is zeroed.
            if (!view.getGlobalVisibleRect(visibleRect)) {
                visibleRect.clear()
            }
        }
        return visibleRect
    }

    /**
     * Climbs the parents until a mapped view is found, and stops with null when the parent is not
     * a View.
     */
    private fun getMappedParent(view: View): View? {
        if (rectMaps.containsKey(view.getIdentityHashCode())) return view
        val parent = view.parent
        return if (parent is View) getMappedParent(parent) else null
    }

    /**
     * Views that are hidden or fully transparent cover nothing.
     */
    private fun isVisibleView(view: View): Boolean =
        view.visibility == View.VISIBLE && view.alpha > 0f
}
