/*
 * Copies a Rect's edges into an immutable value and back; toRect builds a new Rect each call.
 */
package com.dynatrace.android.sessionreplay.tracking.model

import android.graphics.Rect

data class ViewFrame(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    fun toRect() = Rect(left, top, right, bottom)
}
