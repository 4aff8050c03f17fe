/*
 * An INPUT_KEYSTROKE Event holding one keystroke value, which may be null, and the required
 * modificationId; id, time and screenshot fields have defaults.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

class InputKeystrokeEvent(
    val keystrokeValue: String?,
    val modificationId: String,
    id: EventId = UUID.randomUUID().toString(),
    startTime: Date = Date(),
    screenshotId: ScreenshotId? = null,
    screenshotSize: Long = 0L,
    uiMetadata: UIMetadata? = null,
) : Event(id, startTime, screenshotId, screenshotSize, uiMetadata) {
    override val type: EventType = EventType.INPUT_KEYSTROKE
}
