/*
 * Checks the NOT_METERED_NETWORK mode. On mobile data each sync still sends the events as JSON
 * beacons but holds the screenshots back. Once Wi-Fi is connected, the next sync sends the
 * screenshots as image beacons. The steps run in order: configure, go onto mobile data, open and
 * tap, two sync periods with a tap between them, then Wi-Fi and a third period. The visit id read
 * at the start ties every beacon to one session. The single session row at the end shows that the
 * network switch started no new session.
 */
package com.dynatrace.android.sessionreplay.transmission

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.dynatrace.android.api.Configuration
import com.dynatrace.android.api.DynatraceSessionReplay
import com.dynatrace.android.api.network.DataTransmissionMode
import com.dynatrace.android.sessionreplay.support.BeaconTestBase
import com.dynatrace.android.sessionreplay.support.Replay
import com.dynatrace.android.sessionreplay.support.Screens
import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

@Config(instrumentedPackages = ["com.dynatrace.android.sessionreplay.transmission"])
class ReplayTransmissionModeTest : BeaconTestBase() {
    @Test
    fun notMeteredModeSendsTheJsonOnMobileDataAndTheImagesOnceOnWifi() {
        DynatraceSessionReplay.setConfiguration(
            Configuration.builder().withDataTransmissionMode(DataTransmissionMode.NOT_METERED_NETWORK).build()
        )
        connectTo(ConnectivityManager.TYPE_MOBILE)
        val activity = Screens.open()
        Screens.tap(activity, 40f, 60f)
        val visitId = Replay.query("SELECT visit_id FROM session") { it.getString(0) }.single()

        Replay.advance(Duration.ofSeconds(30))
        Screens.tap(activity, 50f, 70f)
        Replay.advance(Duration.ofSeconds(30))
        val jsons = server.beacons()
        // Two syncs on mobile data, each after a tap, give exactly two beacons, both JSON, with no
        // image among them.
        assertEquals(listOf(BeaconDataType.JSON, BeaconDataType.JSON), jsons.map { it.type })
        assertTrue(jsons.all { it.visitId == visitId && it.json.contains("\"touch\"") })

        connectTo(ConnectivityManager.TYPE_WIFI)
        Replay.advance(Duration.ofSeconds(30))
        val images = server.beacons().filter { it.type == BeaconDataType.IMAGE }
        assertTrue(images.isNotEmpty() && images.all { it.visitId == visitId })
        // Screenshot ids are pulled from the raw JSON text; \w+ matches only letters, digits and
        // underscores.
        val shotIds = jsons.flatMap { Regex("\"screenshotId\":\"(\\w+)\"").findAll(it.json).map { m -> m.groupValues[1] } }
        // These are compared as sets, so a different order or a repeated image still passes, but a
        // screenshot named in no JSON beacon fails.
        assertEquals(shotIds.toSet(), images.map { it.imageId }.toSet())
        assertEquals(listOf(visitId), Replay.query("SELECT visit_id FROM session") { it.getString(0) })
    }

    /** Makes the network of the given type the active one and announces it as the platform does. */
    private fun connectTo(type: Int) {
        val connectivity = Replay.app.getSystemService(ConnectivityManager::class.java)
        // The arguments are the detailed state, the network type, a subtype of 0, available, and
        // the CONNECTED state.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        )
        // The broadcast lets receivers registered for CONNECTIVITY_ACTION see the change; because
        // it is sticky, a receiver registered later also gets it.
        @Suppress("DEPRECATION")
        Replay.app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }
}
