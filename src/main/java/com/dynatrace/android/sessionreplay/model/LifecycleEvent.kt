/*
 * Wraps a LifecycleAction as a LIFECYCLE Event and always passes no screenshot id and a size of 0.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

class LifecycleEvent(
    val action: LifecycleAction,
    id: String = UUID.randomUUID().toString(),
    startTime: Date = Date()
) : Event(id, startTime, null, 0) {
    override val type: EventType = EventType.LIFECYCLE
}
