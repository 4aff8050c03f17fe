/*
 * Tests the first-time-login check by PAC. Setup adds the first_time_login prerequisite to the
 * user in the server's data, logs in and waits for FirstTimeLoginFragment. requestPac taps the
 * request button and waits until the server has recorded an issued PAC whose serial number the
 * screen shows; it then closes the notice and returns the code. The tests type a correct, wrong or
 * no code and check the next activity, the dialog text and the prerequisites left on the server.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * A user whose log-in needs first-time verification confirms it with a PAC the server
 * sends to the phone (alice has no authenticator, so the screen offers PAC only).
 */
@RunWith(RobolectricTestRunner::class)
class FirstTimeLoginTest {
    private lateinit var server: StandInServer
    private lateinit var login: LoginActivity
    private lateinit var screen: FirstTimeLoginFragment

    @Before
    fun reachVerification() {
        server = LoginSide.server()
        // The prerequisite is added before logging in, so that the log-in answer leads to the
        // verification screen.
        server.data().user("alice").getAsJsonArray("prerequisites").add("first_time_login")
        login = LoginSide.startAndLogIn("alice", "Passw0rd!")
        screen = LoginSide.awaitScreen(login, FirstTimeLoginFragment::class.java)
    }

    private fun requestPac(): String {
        screen.requireView().findViewById<View>(R.id.request_pac_button)!!.performClick()
        val serialNo = screen.requireView().findViewById<android.widget.TextView>(R.id.txt_serial_no)!!
        AppTestSupport.idleUntil(what = "the PAC serial number") {
            // The has check keeps lastSerialNo from being asked before any PAC has been issued.
            server.data().root().has("issuedPacs") && serialNo.text.endsWith(LoginSide.lastSerialNo(server, "alice"))
        }
        LoginSide.closePacNotice()
        return LoginSide.lastPac(server, "alice")
    }

    private fun accept() = screen.requireView().findViewById<View>(R.id.tabfooter2)!!.performClick()

    @Test
    fun issuedPacCompletesFirstLoginAndLeadsToSecureSignRegistration() {
        LoginSide.typeCode(screen.requireView(), requestPac())
        accept()

        val next = AppTestSupport.awaitStarted(login, SecureSignRegActivity::class.java)
        assertTrue(next.getBooleanExtra("SecureSignIsFromLogin", false))
        assertEquals(emptyList<String>(), LoginSide.prerequisites(server, "alice"))
    }

    @Test
    fun wrongPacIsRefused() {
        val pac = requestPac()
        // Chooses a code that is certain to differ from the issued one.
        LoginSide.typeCode(screen.requireView(), if (pac == "12345678") "87654321" else "12345678")
        accept()

        // The expected message comes from the app's own English status file, so the test follows
        // any change of wording there.
        val status = JSONObject(File("src/main/languages/en/Status.json").readText())
        AppTestSupport.idleUntil(what = "the refusal") { AppTestSupport.dialogText() != null }
        assertEquals(status.getString("PPMO_INVALID_PAC"), AppTestSupport.dialogText().toString())
        assertEquals(listOf("first_time_login"), LoginSide.prerequisites(server, "alice"))
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun emptyPacIsCaughtByTheScreen() {
        requestPac()
        accept()
        // No server call is expected, so idling the main looper once is enough for the screen's
        // own dialog to appear.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals("Incomplete PAC. Please enter PAC.", AppTestSupport.dialogText().toString())
        // Still exactly one issued PAC and the prerequisite unchanged: nothing was verified.
        assertEquals(1, server.data().root().getAsJsonArray("issuedPacs").size())
        assertEquals(listOf("first_time_login"), LoginSide.prerequisites(server, "alice"))
    }
}
