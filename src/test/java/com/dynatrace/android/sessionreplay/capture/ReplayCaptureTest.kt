/*
 * Opens a screen and taps it at (120, 300). It then reads the stored events back ordered by start
 * time. There must be exactly one DISPLAY_VIEW and one TOUCH event. The touch must hold the tapped
 * coordinates. The display event's screenshot_id must match the name of a stored screenshot file
 * whose bytes form a WebP container.
 */
package com.dynatrace.android.sessionreplay.capture

import com.dynatrace.android.sessionreplay.support.RecordingTestBase
import com.dynatrace.android.sessionreplay.support.Replay
import com.dynatrace.android.sessionreplay.support.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

@Config(instrumentedPackages = ["com.dynatrace.android.sessionreplay.capture"])
class ReplayCaptureTest : RecordingTestBase() {
    @Test
    fun screenChangeAndTouchAreStoredAsEventsWithAWebpScreenshot() {
        val activity = Screens.open()
        Screens.tap(activity, 120f, 300f)

        val events = Replay.query("SELECT type, screenshot_id, x, y FROM event ORDER BY start_time") {
            listOf(it.getString(0), it.getString(1), it.getInt(2).toString(), it.getInt(3).toString())
        }
        val display = events.single { it[0] == "DISPLAY_VIEW" }
        val touch = events.single { it[0] == "TOUCH" }
        // x and y are read as ints and turned into strings, so 120f and 300f compare as "120" and
        // "300".
        assertEquals(listOf("120", "300"), touch.subList(2, 4))

        val screenshot = Replay.screenshotFiles().single { it.name == display[1] }
        // A WebP file starts with RIFF, four size bytes, then WEBP. Bytes 0–3 and 8–11 are
        // checked, and the size is skipped.
        val header = screenshot.readBytes().copyOfRange(0, 12)
        assertEquals("RIFF", String(header, 0, 4))
        assertEquals("WEBP", String(header, 8, 4))
        // The id must be 1 to 32 lowercase hex digits.
        assertTrue(display[1].matches(Regex("[0-9a-f]{1,32}")))
    }
}
