/*
 * An event subtype for a compound button change that carries its action. The id defaults to a
 * random UUID, the start time to construction time, and the screenshot size to 0.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

internal class CompoundButtonEvent(
    val action: CompoundButtonAction,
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
    override val type: EventType = EventType.COMPOUND_BUTTON
}
