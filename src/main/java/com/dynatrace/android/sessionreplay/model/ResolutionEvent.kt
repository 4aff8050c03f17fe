/*
 * Records a screen resolution as a RESOLUTION Event that holds the raw orientation, height and
 * width Ints and can be linked to a screenshot. The id and start time default to a random UUID and
 * the current time.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

class ResolutionEvent(
    val orientation: Int,
    val height: Int,
    val width: Int,
    id: String = UUID.randomUUID().toString(),
    startTime: Date = Date(),
    screenshotId: String? = null,
    screenshotSize: Long = 0,
    uIMetadata: UIMetadata? = null
) : Event(id, startTime, screenshotId, screenshotSize, uIMetadata) {
    override val type = EventType.RESOLUTION
}
