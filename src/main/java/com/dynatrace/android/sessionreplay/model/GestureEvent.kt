package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

/**
 * Gestures carry no screenshot; their path is kept as checkpoints in the order they were added.
 */
class GestureEvent(
    id: EventId = UUID.randomUUID().toString(),
    startTime: Date = Date(),
) : Event(id, startTime, null, 0L) {
    override val type: EventType = EventType.GESTURE

    private val _checkpoints: MutableList<Checkpoint> = mutableListOf()
    /**
     * This is a read-only view of the live list, so it changes as checkpoints are added.
     */
    val checkpoints: List<Checkpoint> get() = _checkpoints

    fun addCheckpoint(checkpoint: Checkpoint) {
        _checkpoints.add(checkpoint)
    }
}
