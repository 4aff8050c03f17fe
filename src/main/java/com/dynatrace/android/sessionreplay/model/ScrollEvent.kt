/*
 * Models a scroll as an Event that carries x and y coordinates. The id and start time default to a
 * fresh random UUID and the current time at construction.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

class ScrollEvent(
    val x: Int,
    val y: Int,
    id: String = UUID.randomUUID().toString(),
    startTime: Date = Date(),
    screenshotId: String? = null,
    screenshotSize: Long = 0L,
    uIMetadata: UIMetadata? = null
) : Event(
    id, startTime, screenshotId, screenshotSize, uIMetadata) {
    override val type: EventType = EventType.SCROLL

    override fun toString(): String {
        // Only x, y and type are printed; the id, timestamps and screenshot fields are left out.
        return "ScrollEvent(x=$x, y=$y, type=$type)"
    }
}
