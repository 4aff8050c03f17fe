/*
 * Records a navigation drawer action as a NAVIGATION_DRAWER Event, optionally linked to a
 * screenshot by id, size and UI metadata. The id and start time default to a random UUID and the
 * current time.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

class NavigationDrawerEvent(
    val action: NavigationDrawerAction,
    id: String = UUID.randomUUID().toString(),
    startTime: Date = Date(),
    screenshotId: String? = null,
    screenshotSize: Long = 0,
    uIMetadata: UIMetadata? = null
) : Event(id, startTime, screenshotId, screenshotSize, uIMetadata) {
    override val type = EventType.NAVIGATION_DRAWER
    override fun toString(): String {
        return "${javaClass.simpleName}(action=$action, screenshotId=$screenshotId, screenshotSize=$screenshotSize, uIMetadata=$uiMetadata)"
    }
}
