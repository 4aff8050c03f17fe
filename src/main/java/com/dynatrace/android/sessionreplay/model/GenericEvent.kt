package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

/**
 * Event whose type is given by the caller (the session start).
 */
class GenericEvent(
    override val type: EventType,
    id: EventId = UUID.randomUUID().toString(),
    startTime: Date = Date(),
    screenshotId: ScreenshotId? = null,
    screenshotSize: Long = 0L,
    uiMetadata: UIMetadata? = null,
) : Event(id, startTime, screenshotId, screenshotSize, uiMetadata)
