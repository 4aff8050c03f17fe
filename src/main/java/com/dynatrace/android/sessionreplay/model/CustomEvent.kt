/*
 * An event subtype marking a named custom event. The defaults match the other events: a random
 * UUID id, the current time, no screenshot, and no metadata.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

internal class CustomEvent(
    val name: String,
    id: String = UUID.randomUUID().toString(),
    startTime: Date = Date(),
    screenshotId: String? = null,
    screenshotSize: Long = 0,
    uiMetadata: UIMetadata? = null,
) :
    Event(
        id,
        startTime,
        screenshotId,
        screenshotSize,
        uiMetadata,
    ) {

    override val type: EventType = EventType.CUSTOM

    /**
     * The text shows only the name and screenshot fields; the id, start time and metadata are left
     * out.
     */
    override fun toString() =
        "CustomEvent(name='$name', screenshotId=$screenshotId, screenshotSize=$screenshotSize)"
}
