/*
 * Models a web view load as an Event tagged WEBVIEW_LOAD that carries the loaded url; id and start
 * time default to a random UUID and the current time.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

class WebViewLoadEvent(
    val url: String,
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
    override val type: EventType = EventType.WEBVIEW_LOAD

    /**
     * Prints only the url and leaves out the id, time and screenshot fields.
     */
    override fun toString(): String = "WebViewLoadEvent(url='$url')"
}
