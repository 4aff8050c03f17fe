/*
 * Tests the log-in screen against the server: refused credentials, an empty user ID and the
 * forgot-password link. Expected texts are read from the app's English language files under
 * src/main/languages/en, so the tests follow any change to those labels. A refused log-in leaves
 * no session on the server and starts no next activity.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import my.com.calledor.CIFMobileApp.AppTestSupport.awaitStarted
import my.com.calledor.CIFMobileApp.AppTestSupport.dialogText
import my.com.calledor.CIFMobileApp.AppTestSupport.idleUntil
import my.com.calledor.CIFMobileApp.AppTestSupport.logIn
import my.com.calledor.CIFMobileApp.AppTestSupport.openLoginScreen
import my.com.calledor.CIFMobileApp.AppTestSupport.startToLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.json.JSONObject
import java.io.File
import standin.server.StandInServer

/** Logging in from the log-in screen against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server: StandInServer = AppTestSupport.freshServer()

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val login = startToLogin()
        logIn(openLoginScreen(login), "alice", "not-her-password")

        // Waits for the error dialog that the server's refusal brings up.
        idleUntil(what = "the login error dialog") { dialogText() != null }
        // The server refuses the credentials; the message is the one Status.json holds for that status.
        val status = JSONObject(File("src/main/languages/en/Status.json").readText())
        // The dialog must show exactly the Status.json text for the invalid-credential status.
        assertEquals(status.getString("CIFAUTH_PPMO_INVALID_CREDENTIAL"), dialogText().toString())
        assertNull(server.data().sessionOf("alice"))
        // A null next activity shows that the log-in did not move on past the log-in screen.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun emptyUserIdIsRefusedBeforeAnyCall() {
        val login = startToLogin()
        val screen = openLoginScreen(login)
        logIn(screen, "", "Passw0rd!")
        // Idles the main looper once only, because no dialog is expected; the refusal shows as an
        // error set on the user ID field.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val userId = screen.requireView().findViewById<EditText>(R.id.edtLoginUsername)
        val labels = JSONObject(File("src/main/languages/en/login.json").readText())
        assertEquals(labels.getString("MessageRequiredUserID"), userId.error?.toString())
        // Nothing reached the server, so no session exists under the empty ID.
        assertNull(server.data().sessionOf(""))
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun forgotPasswordLinkOpensTheResetPage() {
        val login = startToLogin()
        val row = openLoginScreen(login).requireView().findViewById<android.view.View>(R.id.btnForgotPassword)
        val link = row.findViewById<TextView>(R.id.link_text)

        val labels = JSONObject(File("src/main/languages/en/login.json").readText())
        // The row reads the label, a space, then the link word.
        assertEquals("${labels.getString("LabelForgotUserIDPwd")} ${labels.getString("LinkClickHere")}", link.text.toString())
        val text = link.text as Spanned
        // single() fails if the text has no clickable span or more than one.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        // Only the LinkClickHere word carries the span.
        assertEquals(labels.getString("LinkClickHere"), text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
        span.onClick(link)

        val opened = shadowOf(login).nextStartedActivity
        val urls = JSONObject(File("src/main/languages/en/config_url.json").readText())
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The link opens a view intent for the reset URL held in config_url.json.
        assertEquals(urls.getString("login_reset_pwd"), opened.dataString)
    }
}
