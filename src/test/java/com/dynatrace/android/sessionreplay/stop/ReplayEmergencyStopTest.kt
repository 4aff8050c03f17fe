/*
 * Records a tap so that events and a screenshot exist. It makes the beacon server answer 429 and
 * advances time by 30 seconds. Events, sessions and screenshot files must then all be gone, and a
 * later tap must record nothing.
 */
package com.dynatrace.android.sessionreplay.stop

import com.dynatrace.android.sessionreplay.support.BeaconTestBase
import com.dynatrace.android.sessionreplay.support.Replay
import com.dynatrace.android.sessionreplay.support.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.time.Duration

@Config(instrumentedPackages = ["com.dynatrace.android.sessionreplay.stop"])
class ReplayEmergencyStopTest : BeaconTestBase() {
    @Test
    fun tooManyRequestsStopsTheSessionAndWipesItsData() {
        val activity = Screens.open()
        Screens.tap(activity, 40f, 60f)
        // Both stores are checked non-empty first, so the later empty results prove a wipe rather
        // than an empty recording.
        assertTrue(Replay.eventTypes().isNotEmpty())
        assertTrue(Replay.screenshotFiles().isNotEmpty())
        server.answerWith(429)

        Replay.advance(Duration.ofSeconds(30))

        assertEquals(emptyList<String>(), Replay.eventTypes())
        assertEquals(emptyList<String>(), Replay.query("SELECT visit_id FROM session") { it.getString(0) })
        assertEquals(emptyList<java.io.File>(), Replay.screenshotFiles())

        // A second tap checks that recording stays off after the stop.
        Screens.tap(activity, 50f, 70f)
        assertEquals("nothing is recorded after the stop", emptyList<String>(), Replay.eventTypes())
    }
}
