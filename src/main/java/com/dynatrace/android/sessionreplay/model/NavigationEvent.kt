/*
 * Records a back, home or recents navigation as a NAVIGATION Event that always carries no
 * screenshot and a size of 0.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

class NavigationEvent(
    val navType: NavigationType,
    id: String = UUID.randomUUID().toString(),
    startTime: Date = Date()
) : Event(id, startTime, null, 0) {
    override val type: EventType = EventType.NAVIGATION
    override fun toString(): String {
        // Prints, for example, "NAVIGATION of BACK".
        return "$type of $navType"
    }
}
