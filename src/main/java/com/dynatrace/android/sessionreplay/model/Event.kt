package com.dynatrace.android.sessionreplay.model

import java.io.Serializable
import java.util.Date

typealias EventId = String
typealias ScreenshotId = String

/**
 * Base of every recorded event; the screenshot fields are set once its screenshot is stored.
 */
abstract class Event(
    val id: EventId,
    val startTime: Date,
    var screenshotId: ScreenshotId?,
    var screenshotSize: Long,
    metadata: UIMetadata? = null,
) : Serializable {
    /**
     * Mutable, so the metadata can be filled in after the event is built; the constructor value is
     * only its start.
     */
    var uiMetadata: UIMetadata? = metadata

    abstract val type: EventType
}
