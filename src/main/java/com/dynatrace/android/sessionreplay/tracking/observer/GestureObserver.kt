/*
 * Callbacks for raw touches and recognized gestures, each stamped with a Date.
 */
package com.dynatrace.android.sessionreplay.tracking.observer

import com.dynatrace.android.sessionreplay.tracking.model.GestureMetadata
import com.dynatrace.android.sessionreplay.tracking.model.TouchMetadata
import java.util.Date

interface GestureObserver {
    /**
     * A touch also carries a Long system timestamp next to the Date.
     */
    fun onTouch(time: Date, systemTimestamp: Long, touchMetadata: TouchMetadata)
    fun onGesture(time: Date, gestureMetadata: GestureMetadata)
}
