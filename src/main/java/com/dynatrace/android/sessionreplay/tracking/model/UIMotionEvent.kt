/*
 * Wraps an Android MotionEvent and forwards every read of action, timing, pointer and coordinate
 * data to it. Nothing is cached, so each value reflects the wrapped event's state at the moment it
 * is read.
 */
package com.dynatrace.android.sessionreplay.tracking.model

import android.view.MotionEvent

internal class UIMotionEvent(val event: MotionEvent) {

    val actionIndex: Int
        get() = event.actionIndex

    val actionMasked: Int
        get() = event.actionMasked

    val eventTime: Long
        get() = event.eventTime

    val historySize: Int
        get() = event.historySize

    val pointerCount: Int
        get() = event.pointerCount

    fun getX(pointerIndex: Int): Float {
        return event.getX(pointerIndex)
    }

    fun getY(pointerIndex: Int): Float {
        return event.getY(pointerIndex)
    }

    /**
     * Reads the oldest batched sample, historical position 0, for the pointer; this requires
     * historySize above zero.
     */
    fun getHistoricalX(pointerIndex: Int): Float {
        return event.getHistoricalX(pointerIndex, 0)
    }

    fun getHistoricalY(pointerIndex: Int): Float {
        return event.getHistoricalY(pointerIndex, 0)
    }

    fun getPointerId(pointerIndex: Int): Int {
        return event.getPointerId(pointerIndex)
    }

}
