/*
 * Records a tap, then lets an IllegalStateException go uncaught on a separate thread. It waits for
 * that thread and for pending work to settle. The session must then be marked as crashed and no
 * events may remain stored. The beacon server must have received a JSON beacon containing "touch"
 * and an image beacon.
 */
package com.dynatrace.android.sessionreplay.crash

import com.dynatrace.android.sessionreplay.support.BeaconTestBase
import com.dynatrace.android.sessionreplay.support.Replay
import com.dynatrace.android.sessionreplay.support.Screens
import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

@Config(instrumentedPackages = ["com.dynatrace.android.sessionreplay.crash"])
class ReplayCrashTest : BeaconTestBase() {
    @Test
    fun crashMarksTheSessionAndSendsWhatItRecorded() {
        val activity = Screens.open()
        Screens.tap(activity, 40f, 60f)

        // The exception ends only this worker thread and goes to its uncaught exception handling,
        // so the test thread keeps running.
        val crashing = Thread { throw IllegalStateException("crash in a worker") }
        crashing.start()
        // join waits for the worker to finish before settling.
        crashing.join()
        Replay.settle()

        // Comparing with listOf(1) requires exactly one session row, and its did_crash must be 1.
        assertEquals(listOf(1), Replay.query("SELECT did_crash FROM session") { it.getInt(0) })
        assertTrue("events were turned into beacons", Replay.eventTypes().isEmpty())
        val beacons = server.beacons()
        assertTrue(beacons.any { it.type == BeaconDataType.JSON && it.json.contains("\"touch\"") })
        assertTrue(beacons.any { it.type == BeaconDataType.IMAGE })
    }
}
