package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.model.CheckpointMetadata
import com.dynatrace.android.sessionreplay.tracking.model.GestureMetadata
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import java.util.Date

/**
 * Reports a gesture; it starts at its first checkpoint, so checkpoint times become offsets from it.
 */
class GestureTracker(private val observer: TrackingObserver?) {
    fun trackGesture(checkpoints: List<CheckpointMetadata>) {
        // An empty list reports nothing, since there is no start time.
        val first = checkpoints.firstOrNull() ?: return
        // toList hands over a new list, so later changes by the caller don't reach the report.
        observer?.onGesture(Date(first.time), GestureMetadata(checkpoints.toList()))
    }
}
