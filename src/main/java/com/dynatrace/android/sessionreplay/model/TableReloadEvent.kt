/*
 * Models a table reload as an Event tagged TABLE_RELOAD; by default it gets a random UUID string
 * id, the current time as start, no screenshot, zero screenshot size and no metadata.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

/**
 * Represents the reloading of a table.
 */
internal class TableReloadEvent(
    id: EventId = UUID.randomUUID().toString(),
    startTime: Date = Date(),
    screenshotId: ScreenshotId? = null,
    screenshotSize: Long = 0L,
    metadata: UIMetadata? = null,
) : Event(
    id = id,
    screenshotId = screenshotId,
    screenshotSize = screenshotSize,
    startTime = startTime,
    metadata = metadata,
) {
    override val type: EventType = EventType.TABLE_RELOAD
}
