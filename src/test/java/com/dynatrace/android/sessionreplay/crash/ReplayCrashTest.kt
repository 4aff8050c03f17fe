package com.dynatrace.android.sessionreplay.crash

import beacon.BeaconServer
import com.dynatrace.android.sessionreplay.support.Replay
import com.dynatrace.android.sessionreplay.support.Screens
import com.dynatrace.android.sessionreplay.support.ShadowJobIntentService
import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowJobIntentService::class],
    instrumentedPackages = ["androidx.core.app", "com.dynatrace.android.sessionreplay.crash"]
)
class ReplayCrashTest {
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
    fun crashMarksTheSessionAndSendsWhatItRecorded() {
        val activity = Screens.open()
        Screens.tap(activity, 40f, 60f)

        val crashing = Thread { throw IllegalStateException("crash in a worker") }
        crashing.start()
        crashing.join()
        Replay.settle()

        assertEquals(listOf(1), Replay.query("SELECT did_crash FROM session") { it.getInt(0) })
        assertTrue("events were turned into beacons", Replay.eventTypes().isEmpty())
        val beacons = server.beacons()
        assertTrue(beacons.any { it.type == BeaconDataType.JSON && it.json.contains("\"touch\"") })
        assertTrue(beacons.any { it.type == BeaconDataType.IMAGE })
    }
}
