package com.dynatrace.android.sessionreplay.stop

import beacon.BeaconServer
import com.dynatrace.android.sessionreplay.support.Replay
import com.dynatrace.android.sessionreplay.support.Screens
import com.dynatrace.android.sessionreplay.support.ShadowJobIntentService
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
    instrumentedPackages = ["androidx.core.app", "com.dynatrace.android.sessionreplay.stop"]
)
class ReplayEmergencyStopTest {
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
    fun tooManyRequestsStopsTheSessionAndWipesItsData() {
        val activity = Screens.open()
        Screens.tap(activity, 40f, 60f)
        assertTrue(Replay.eventTypes().isNotEmpty())
        assertTrue(Replay.screenshotFiles().isNotEmpty())
        server.answerWith(429)

        Replay.advance(Duration.ofSeconds(30))

        assertEquals(emptyList<String>(), Replay.eventTypes())
        assertEquals(emptyList<String>(), Replay.query("SELECT visit_id FROM session") { it.getString(0) })
        assertEquals(emptyList<java.io.File>(), Replay.screenshotFiles())

        Screens.tap(activity, 50f, 70f)
        assertEquals("nothing is recorded after the stop", emptyList<String>(), Replay.eventTypes())
    }
}
