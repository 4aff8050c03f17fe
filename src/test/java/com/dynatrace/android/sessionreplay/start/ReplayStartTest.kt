/*
 * Starts the real application under Robolectric with the JobIntentService shadow and checks that
 * recording waits for consent. After start-up and settling, no session row may exist. After optIn
 * and another settle, exactly one session must exist, whose visit_id is two digit groups joined by
 * an underscore and whose state is 2.
 */
package com.dynatrace.android.sessionreplay.start

import com.dynatrace.android.sessionreplay.support.Replay
import my.com.calledor.CIFMobileApp.Infra.MyApplication
import com.dynatrace.android.sessionreplay.support.ShadowJobIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ShadowJobIntentService::class],
    instrumentedPackages = ["androidx.core.app", "com.dynatrace.android.sessionreplay.start"]
)
class ReplayStartTest {
    @Before
    fun bindService() = Replay.bindMessengerService()

    @Test
    fun appStartRecordsAFullSessionOnceTheUserOptsIn() {
        // The test starts nothing itself, so the recording under test comes from the app's own
        // start-up.
        assertTrue("started by the app itself", Replay.app is MyApplication)
        Replay.settle()
        // Settling first makes sure any start-up work has run before the table is checked for
        // absence.
        assertTrue("no session before the user's opt-in", Replay.query("SELECT visit_id FROM session") { it.getString(0) }.isEmpty())

        Replay.optIn()
        Replay.settle()

        val sessions = Replay.query("SELECT visit_id, state FROM session") { it.getString(0) to it.getInt(1) }
        assertEquals(1, sessions.size)
        // For example, 12345_67890 matches. The visit id itself is the failure message.
        assertTrue(sessions[0].first, sessions[0].first.matches(Regex("\\d+_\\d+")))
        // The message FULL labels the expected state value 2.
        assertEquals("FULL", 2, sessions[0].second)
    }
}
