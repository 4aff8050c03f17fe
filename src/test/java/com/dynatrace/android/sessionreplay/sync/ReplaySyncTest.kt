package com.dynatrace.android.sessionreplay.sync

import beacon.BeaconServer
import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType
import com.dynatrace.android.sessionreplay.support.Replay
import com.dynatrace.android.sessionreplay.support.Screens
import com.dynatrace.android.sessionreplay.support.ShadowJobIntentService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowJobIntentService::class],
    instrumentedPackages = ["androidx.core.app", "com.dynatrace.android.sessionreplay.sync"]
)
class ReplaySyncTest {
    private val server = BeaconServer.start()

    @Before
    fun startRecording() {
        server.reset()
        Replay.bindMessengerService()
        Replay.optIn()
        Replay.settle()
    }

    @After
    fun stopServer() = BeaconServer.stop()

    @Test
    fun syncSendsTheEventsAsJsonBeaconAndTheScreenshotAsImageBeacon() {
        val activity = Screens.open()
        Screens.tap(activity, 40f, 60f)
        val visitId = Replay.query("SELECT visit_id FROM session") { it.getString(0) }.single()

        Replay.advance(Duration.ofSeconds(30))

        val beacons = server.beacons()
        val json = beacons.single { it.type == BeaconDataType.JSON }
        assertEquals(visitId, json.visitId)
        assertEquals(visitId, json.query["si"])
        assertEquals("m", json.query["type"])
        val events = JSONObject(json.json).getJSONArray("windows").getJSONObject(0).getJSONArray("views")
        val types = (0 until events.length()).map { events.getJSONObject(it).getJSONArray("events").getJSONObject(0).getString("type") }
        assertTrue(types.toString(), types.containsAll(listOf("displayView", "touch")))
        val shotId = (0 until events.length()).map { events.getJSONObject(it).getJSONArray("events").getJSONObject(0) }
            .single { it.getString("type") == "displayView" }.getString("screenshotId")

        val image = beacons.single { it.type == BeaconDataType.IMAGE }
        assertEquals(shotId, image.imageId)
        assertEquals("WEBP", String(image.image, 8, 4))
        assertTrue("sent events are removed from the store", Replay.eventTypes().isEmpty())
    }
}
