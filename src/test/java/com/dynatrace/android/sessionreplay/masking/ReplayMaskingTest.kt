/*
 * Robolectric tests that the session-replay recorder flags masked views in its event table and
 * paints them over in the saved screenshot. Each test sets a masking configuration before opening
 * the test screen and tracks custom events against views. It then waits with Replay.settle for
 * recording to finish and reads the recorded rows through SQL.
 */
package com.dynatrace.android.sessionreplay.masking

import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import com.dynatrace.android.api.Configuration
import com.dynatrace.android.api.DynatraceSessionReplay
import com.dynatrace.android.api.privacy.MaskingConfiguration
import com.dynatrace.android.sessionreplay.support.RecordingTestBase
import com.dynatrace.android.sessionreplay.support.Replay
import com.dynatrace.android.sessionreplay.support.ReplayScreenActivity
import com.dynatrace.android.sessionreplay.support.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Instrumenting this package gives the class a sandbox apart from other test classes, so the
 * configuration set here stays with these tests.
 */
@Config(instrumentedPackages = ["com.dynatrace.android.sessionreplay.masking"])
class ReplayMaskingTest : RecordingTestBase() {
    @Test
    fun customMaskingMasksTheNamedViewOnly() {
        DynatraceSessionReplay.setConfiguration(
            Configuration.builder()
                .withMaskingConfiguration(
                    MaskingConfiguration.Custom().removeAllMaskedViews().addMaskedIds(setOf(ReplayScreenActivity.TITLE_ID))
                )
                .build()
        )
        val activity = Screens.open()

        DynatraceSessionReplay.trackCustomEvent("title", activity.title)
        Replay.settle()
        DynatraceSessionReplay.trackCustomEvent("button", activity.button)
        Replay.settle()

        // Maps each event name to its masked flag and screenshot id; toMap keeps only the last row
        // for a repeated name.
        val masked = Replay.query("SELECT name, view_is_masked, screenshot_id FROM event WHERE type = 'CUSTOM'") {
            it.getString(0) to (it.getInt(1) to it.getString(2))
        }.toMap()
        assertEquals(1, masked.getValue("title").first)
        assertEquals(0, masked.getValue("button").first)

        // Finds the screenshot taken for the title event; the error text lists the event map, the
        // screenshot files and the tmp folder.
        val shot = Replay.screenshotFiles().singleOrNull { it.name == masked.getValue("title").second }
            ?: error("no screenshot ${masked} in ${Replay.screenshotFiles().map { it.name }} tmp ${Replay.app.filesDir.resolve("tmp").list()?.toList()}")
        val bytes = shot.readBytes()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val title = IntArray(2).also { activity.title.getLocationOnScreen(it) }
        val button = IntArray(2).also { activity.button.getLocationOnScreen(it) }
        // Screen coordinates of the views are used directly as bitmap coordinates; the title is
        // sampled at its centre, the button 4 px in from its left edge.
        assertTrue("title painted over", isDark(bitmap.getPixel(title[0] + activity.title.width / 2, title[1] + activity.title.height / 2)))
        assertFalse("button left visible", isDark(bitmap.getPixel(button[0] + 4, button[1] + activity.button.height / 2)))
    }

    /** A sandbox of its own (keyed by an extra package, not a sub-package of the class's): the library keeps its state in singletons. */
    @Test
    @Config(instrumentedPackages = ["com.dynatrace.android.sessionreplay.passwordmasking"])
    fun passwordFieldWithInputFlagsIsMasked() {
        DynatraceSessionReplay.setConfiguration(
            Configuration.builder().withMaskingConfiguration(MaskingConfiguration.Custom().removeAllMaskedViews()).build()
        )
        val activity = Screens.open()
        val password = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }
        (activity.button.parent as ViewGroup).addView(password)
        Replay.settle()

        DynatraceSessionReplay.trackCustomEvent("password", password)
        Replay.settle()

        // Exactly one password event row, flagged as masked, although the configuration masks no
        // view by id.
        assertEquals(listOf(1), Replay.query("SELECT view_is_masked FROM event WHERE name = 'password'") { it.getInt(0) })
    }

    /** The screenshot is a lossy WEBP, so masked black comes back nearly black. */
    private fun isDark(pixel: Int) = Color.red(pixel) < 48 && Color.green(pixel) < 48 && Color.blue(pixel) < 48
    }
