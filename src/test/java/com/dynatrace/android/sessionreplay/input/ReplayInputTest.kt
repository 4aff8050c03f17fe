/*
 * Drives a real login through AppTestSupport. It enters the username, then a wrong password, and
 * dismisses the error dialog that follows. It then enters the right password, tapping each field
 * and typing one character at a time. Events read inside the login callback must show the alert,
 * keystrokes, and two start/end rounds on the password field, all masked as ***, with neither
 * password stored. After 30 seconds of advanced time, the JSON beacons must carry one masked
 * non-change input event per stored password event, and neither password.
 */
package com.dynatrace.android.sessionreplay.input

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.dynatrace.android.sessionreplay.support.BeaconTestBase
import com.dynatrace.android.sessionreplay.support.Replay
import com.dynatrace.android.sessionreplay.support.Screens
import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType
import my.com.calledor.CIFMobileApp.AppTestSupport
import my.com.calledor.CIFMobileApp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@Config(instrumentedPackages = ["com.dynatrace.android.sessionreplay.input"])
class ReplayInputTest : BeaconTestBase() {
    /**
     * The wrong and right passwords differ, so a leak from either the failed or the successful
     * attempt is caught.
     */
    private val wrong = "not-her-password"
    private val right = "Passw0rd!"

    @Test
    fun logInTypedByTheUserIsStoredAndSentWithThePasswordMasked() {
        AppTestSupport.freshServer()
        var stored = emptyList<List<String>>()
        AppTestSupport.logInToHome("alice", right) { screen ->
            val view = screen.requireView()
            val login = screen.requireActivity()
            val password = view.findViewById<EditText>(R.id.edtLoginPassword)
            type(login, view.findViewById(R.id.edtLoginUsername), "alice")
            type(login, password, wrong)
            tap(login, view.findViewById(R.id.btnLogin))
            // The dialog must be showing before its OK button is looked up and pressed.
            AppTestSupport.idleUntil(what = "the login error dialog") { AppTestSupport.dialogText() != null }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnok).performClick()
            // type clears the field first, so the right password replaces the wrong one instead of
            // being appended.
            type(login, password, right)
            tap(login, view.findViewById(R.id.btnLogin))
            // Runs while logInToHome is still in its callback. Null name or input_value become
            // empty strings so the later contains checks cannot fail on null.
            stored = Replay.query("SELECT type, name, input_value FROM event WHERE type LIKE 'INPUT%' OR type = 'ALERTVIEW'") {
                listOf(it.getString(0), it.getString(1) ?: "", it.getString(2) ?: "")
            }
        }

        assertTrue("the error dialog was recorded: $stored", stored.any { it[0] == "ALERTVIEW" })
        // Rows are matched by the view's id name.
        val password = stored.filter { it[1] == "edtLoginPassword" }
        // the second focus finds the wrong password in the field
        assertEquals(stored.toString(), listOf("INPUT_START", "INPUT_END", "INPUT_START", "INPUT_END"), password.map { it[0] })
        // all is true on an empty list, but the previous assertion already requires four rows.
        assertTrue(stored.toString(), password.all { it[2] == "***" })
        assertTrue(stored.toString(), stored.any { it[0] == "INPUT_KEYSTROKE" })
        assertTrue(stored.toString(), stored.none { it[2].contains(wrong) || it[2].contains(right) })

        Replay.advance(Duration.ofSeconds(30))
        val sent = server.beacons().filter { it.type == BeaconDataType.JSON }.flatMap { Replay.sentEvents(it.json) }
            .filter { it.getString("type").startsWith("input") }
        // For example, four stored password events need four sent input events with value ***
        // whose type is not inputChange.
        assertEquals(sent.toString(), password.size, sent.count { it.getString("type") != "inputChange" && it.getString("value") == "***" })
        assertTrue(sent.toString(), sent.none { it.getString("value").contains(wrong) || it.getString("value").contains(right) })
    }

    /** The user taps the field, deletes what it holds and types the text a key at a time. */
    private fun type(activity: Activity, field: EditText, text: String) {
        tap(activity, field)
        // Deletes text left from an earlier attempt before typing.
        if (field.length() > 0) field.text.clear()
        // Appending one character per call makes each key a separate text change.
        text.forEach { field.append(it.toString()) }
    }

    private fun tap(activity: Activity, view: View) {
        // getLocationInWindow gives the top-left corner, and half the width and height are added
        // to hit the centre. For example, a view at (20, 400) sized 200 by 48 is tapped at (120,
        // 424).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        Screens.tap(activity, at[0] + view.width / 2f, at[1] + view.height / 2f)
    }
}
