package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.model.TouchMetadata
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import java.util.Date

/**
 * Reports a tap; eventTime is the MotionEvent uptime of its up event, kept to match rage taps.
 */
class TouchTracker(private val observer: TrackingObserver?) {
    /**
     * The report time is now; eventTime travels alongside it unchanged.
     */
    fun trackTouch(eventTime: Long, duration: Long, x: Int, y: Int) {
        // With no observer the tap is dropped silently.
        observer?.onTouch(Date(), eventTime, TouchMetadata(duration, x, y))
    }
}
