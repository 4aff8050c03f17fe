/*
 * An event subtype for an alert view that carries its action. The id defaults to a random UUID,
 * and the start time defaults to the moment of construction.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

internal class AlertViewEvent(
    val action: AlertViewAction,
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
    override val type: EventType = EventType.ALERTVIEW
}
