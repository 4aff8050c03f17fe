/*
 * Records the keyboard appearing as a KEYBOARD_SHOWN Event that carries its KeyboardPosition. The
 * id and start time default to a random UUID and the current time, and by default no screenshot is
 * attached.
 */
package com.dynatrace.android.sessionreplay.model

import java.util.Date
import java.util.UUID

class KeyboardShownEvent(
    val keyboardPosition: KeyboardPosition,
    id: String = UUID.randomUUID().toString(),
    startTime: Date = Date(),
    screenshotId: String? = null,
    screenshotSize: Long = 0,
    uIMetadata: UIMetadata? = null
) : Event(id, startTime, screenshotId, screenshotSize, uIMetadata) {
    override val type = EventType.KEYBOARD_SHOWN
    override fun toString(): String {
        // The printed label reads keyboardFrame, but the value shown is keyboardPosition.
        return "${javaClass.simpleName}(keyboardFrame=$keyboardPosition, screenshotId=$screenshotId, screenshotSize=$screenshotSize, uIMetadata=$uiMetadata)"
    }
}
