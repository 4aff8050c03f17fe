/*
 * Opens the test screen, taps it three times in quick succession, then checks a single sync. The
 * events leave as a JSON beacon keyed by the session's visit id. The screenshot leaves as an image
 * beacon whose id the displayView event names. The store is empty afterwards. The order matters:
 * the session row exists once the screen is open, the rage-tap flags are written only after the
 * one-second wait, and the beacons are sent only after the thirty-second advance.
 */
package com.dynatrace.android.sessionreplay.sync

import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType
import com.dynatrace.android.sessionreplay.support.BeaconTestBase
import com.dynatrace.android.sessionreplay.support.Replay
import com.dynatrace.android.sessionreplay.support.Screens
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.time.Duration

@Config(instrumentedPackages = ["com.dynatrace.android.sessionreplay.sync"])
class ReplaySyncTest : BeaconTestBase() {
    @Test
    fun syncSendsTheEventsAsJsonBeaconAndTheScreenshotAsImageBeacon() {
        val activity = Screens.open()
        // three quick taps on one spot: a rage tap, told once no tap follows within half a second
        repeat(3) { Screens.tap(activity, 40f, 60f) }
        // single() fails the test if there is no session row or more than one, so the visit id is
        // unambiguous.
        val visitId = Replay.query("SELECT visit_id FROM session") { it.getString(0) }.single()
        Replay.advance(Duration.ofSeconds(1))
        // All three stored touches carry the flag, not only the third one.
        assertEquals(listOf(1, 1, 1), Replay.query("SELECT rage_tap FROM event WHERE type = 'TOUCH'") { it.getInt(0) })

        Replay.advance(Duration.ofSeconds(30))

        val beacons = server.beacons()
        // single fails if the sync sent no JSON beacon or more than one.
        val json = beacons.single { it.type == BeaconDataType.JSON }
        assertEquals(visitId, json.visitId)
        assertEquals(visitId, json.query["si"])
        assertEquals("m", json.query["type"])
        val events = JSONObject(json.json).getJSONArray("windows").getJSONObject(0).getJSONArray("views")
        // Takes the type of the first event of each view in the first window; a displayView and a
        // touch must each lead some view.
        val types = (0 until events.length()).map { events.getJSONObject(it).getJSONArray("events").getJSONObject(0).getString("type") }
        assertTrue(types.toString(), types.containsAll(listOf("displayView", "touch")))
        val touches = Replay.sentEvents(json.json).filter { it.getString("type") == "touch" }
        // optBoolean gives false when the field is missing, so a touch sent without the flag fails
        // here.
        assertEquals(touches.toString(), listOf(true, true, true), touches.map { it.optBoolean("belongsToRageTap") })
        val shotId = (0 until events.length()).map { events.getJSONObject(it).getJSONArray("events").getJSONObject(0) }
            .single { it.getString("type") == "displayView" }.getString("screenshotId")

        val image = beacons.single { it.type == BeaconDataType.IMAGE }
        assertEquals(shotId, image.imageId)
        // Bytes 8 to 11 of a RIFF WebP file spell WEBP, so this checks the format without decoding
        // the image.
        assertEquals("WEBP", String(image.image, 8, 4))
        assertTrue("sent events are removed from the store", Replay.eventTypes().isEmpty())
    }
}
