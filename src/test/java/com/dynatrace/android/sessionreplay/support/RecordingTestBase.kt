package com.dynatrace.android.sessionreplay.support

import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Base of the tests that record the test screen: the device and shadows they run with, and a session
 * the user has opted in to before each test. Robolectric joins a subclass's @Config to this one, so a
 * subclass names only its own package in instrumentedPackages.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowJobIntentService::class],
    instrumentedPackages = ["androidx.core.app"]
)
abstract class RecordingTestBase {
    @Before
    fun startRecording() {
        // Bound first, so the service can be reached from the first message the library sends.
        Replay.bindMessengerService()
        Replay.optIn()
        // Runs the work the opt-in queues before the test starts, so a test sees only its own
        // work.
        Replay.settle()
    }
}
