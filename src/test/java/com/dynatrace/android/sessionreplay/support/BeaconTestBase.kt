package com.dynatrace.android.sessionreplay.support

import beacon.BeaconServer
import org.junit.After

/**
 * Base of the recording tests that look at what the library sends: the beacon stand-in, emptied before
 * the recording starts and stopped when the test ends (each Robolectric sandbox starts its own copy).
 */
abstract class BeaconTestBase : RecordingTestBase() {
    /**
     * The server is reset when the test instance is built, before the recording starts.
     */
    protected val server: BeaconServer = BeaconServer.start().also { it.reset() }

    @After
    fun stopServer() = BeaconServer.stop()
}
