/*
 * Records a touch point and its duration as an Event that never has a screenshot; the rage-tap
 * flag starts false and stays mutable.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

class TouchEvent(
    val duration: Long,
    val x: Int,
    val y: Int,
    val systemTime: Long,
    id: EventId = UUID.randomUUID().toString(),
    startTime: Date = Date(),
) : Event(
    id = id,
    screenshotId = null,
    screenshotSize = 0L,
    startTime = startTime,
),
    Durable {
    override val type: EventType = EventType.TOUCH

    /**
     * Derived on each read, so a start of 1000 ms with duration 250 gives an end of 1250 ms.
     */
    override val endTime: Date
        get() = Date(startTime.time + duration)

    var isRageTap: Boolean = false
}
