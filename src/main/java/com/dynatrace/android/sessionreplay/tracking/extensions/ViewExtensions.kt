/*
 * View helpers. getMetadata packs the view's hashCode as a string, its size and its on-screen
 * position into ViewMetadata. afterMeasured defers a block until the view has a non-zero measured
 * size.
 */
package com.dynatrace.android.sessionreplay.tracking.extensions

import android.view.View
import android.view.ViewTreeObserver

import com.dynatrace.android.sessionreplay.tracking.model.ViewMetadata

internal fun View.getMetadata(): ViewMetadata {
    val invalidXMLIdString = hashCode().toString()

    val locationMetadata = getLocation()
    return ViewMetadata(
        invalidXMLIdString,
        this.width,
        this.height,
        locationMetadata[0],
        locationMetadata[1],
    )
}

/**
 * getLocationOnScreen fills index 0 with x and index 1 with y, which is the order getMetadata
 * reads them.
 */
internal fun View.getLocation(): IntArray {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location
}

internal fun View.hasValidId(): Boolean = id != View.NO_ID

fun View.afterMeasured(f: View.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout passes with a zero measured width or height keep the listener registered.
                // Removing it before calling f means f runs at most once.
                if (measuredWidth > 0 && measuredHeight > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    f()
                }
            }
        },
    )
}
