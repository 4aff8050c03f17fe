/*
 * Starts alice's log-in with a profile update pending, then plays the browser's part by hand,
 * because Robolectric's WebView loads no pages. The token the app hands the page through a
 * JavaScript call is pulled from the last loaded URL. The form is then posted to the server over
 * HTTPS, and the redirect address in the reply is fed back to the app's WebViewClient. The app
 * must intercept that address and go home, and the server must hold the new e-mail with no
 * prerequisites left.
 */
package my.com.calledor.CIFMobileApp

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The log-in of alice needs a profile update; the web form opens with her session token, she
 * sends new contact details and the page's completion address ends the update.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class UpdateProfileTest {

    @Test
    fun profileFormCompletesTheUpdate() {
        val server = LoginSide.server()
        server.data().user("alice").getAsJsonArray("prerequisites").add("profile_update")
        // Secure Sign and biometric log-in were both declined on this device before.
        val app = RuntimeEnvironment.getApplication()
        // The don't-remind flag is kept per CIF reference number, so it is keyed with alice's
        // cifRefNo taken from the server data.
        LoginPreference(app, server.data().user("alice").get("cifRefNo").asString).SetDontRemindMeFlag("Y")
        AppPreference(app).SetBiometricToken("N")

        val login = LoginSide.startAndLogIn("alice", "Passw0rd!")
        val toUpdate = AppTestSupport.awaitStarted(login, UpdateProfileActivity::class.java)
        // awaitStarted yields the launching intent. The activity is built from that intent so its
        // own start-up code runs.
        val update = Robolectric.buildActivity(UpdateProfileActivity::class.java, toUpdate).setup().get()
        val web = update.findViewById<WebView>(R.id.wvUpdateProfile)!!
        val page = shadowOf(web).lastLoadedUrl
        assertEquals("https://mobile-web.example/PPMOWeb/ProfileUpdate/Initiate", page)

        // The page has loaded: the app hands it the session token.
        val client = shadowOf(web).webViewClient
        // The page-finished callback is invoked by hand. The app answers by loading a
        // fillInTheForm call that carries the token.
        client.onPageFinished(web, page)
        val token = Regex("fillInTheForm\\(\"(.*)\"\\);").find(shadowOf(web).lastLoadedUrl)!!.groupValues[1]

        // What the form does in the browser: post the details, then go where the reply sends it.
        val submit = URL(URL(page), "Submit")
        val conn = submit.openConnection() as HttpsURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.outputStream.use {
            // The body is form-encoded with every value passed through URLEncoder, so the @ in the
            // e-mail is sent as %40.
            it.write(listOf("token" to token, "email" to "alice.new@mail.example", "handphone" to "0111222333")
                .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        // The reply redirects through a script assignment, and the quoted target inside it is
        // extracted.
        val next = Regex("window.location.href = '([^']*)'").find(conn.inputStream.bufferedReader().readText())!!.groupValues[1]
        val completeUrl = URL(submit, next).toString()
        // A minimal request for the completion address, in place of the navigation the page's
        // script would make.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(completeUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        // True means the app took over the navigation instead of letting the WebView load the
        // page.
        assertTrue(client.shouldOverrideUrlLoading(web, request))

        AppTestSupport.awaitStarted(update, MainActivity::class.java)
        val alice = server.data().user("alice")
        assertEquals("alice.new@mail.example", alice.get("email").asString)
        assertEquals(emptyList<String>(), LoginSide.prerequisites(server, "alice"))
    }
}
