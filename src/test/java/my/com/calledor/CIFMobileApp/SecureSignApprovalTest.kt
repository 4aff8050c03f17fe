/*
 * Seeds the server with a Secure Sign registration for alice and stores the matching encrypted
 * approval token in AppPreference, so the app treats this device as registered before it starts.
 * The test then opens the login screen, reaches SecureSignActivity through its icon, approves the
 * listed request, and checks both the on-screen message and that the server marked the request
 * APPROVED.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonObject
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.SecureSignHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A web log-in waits for alice's approval; from the pre-login Secure Sign icon she sees it
 * and approves it, signed with this device's approval key, which the server checks.
 */
@RunWith(RobolectricTestRunner::class)
class SecureSignApprovalTest {

    @Test
    fun approvalIsSignedAndAccepted() {
        val server = LoginSide.server()
        // This device registered for Secure Sign earlier: its approval key, and the approval token
        // the server gave for it.
        val publicKey = SecureSignHelper("").genkey("PMOApprovalKey0")
        server.data().root().getAsJsonObject("loginSide").getAsJsonArray("secureSignRegistrations").add(JsonObject().apply {
            addProperty("loginId", "alice"); addProperty("secureSignRegID", "500"); addProperty("deviceId", "")
            addProperty("deviceModel", "Robolectric"); addProperty("activationDate", "2026-12-01T10:00:00")
            addProperty("publicKey", publicKey); addProperty("secureSignToken", "approval-token-of-this-device")
        })
        val pref = AppPreference(RuntimeEnvironment.getApplication())
        // The same token the registration carries is stored here after AESUtils encryption.
        pref.SetApprovalToken(AESUtils.encrypt("approval-token-of-this-device"))
        pref.SetKeystoreFileCount(0)

        val login = AppTestSupport.startToLogin()
        var icon: View = AppTestSupport.currentFragment(login, R.id.nav_login)!!.requireView().findViewWithTag("login_secure_sign")!!
        // The tagged view may not own the click listener, so the loop climbs through parents until
        // it finds one that does.
        while (!icon.hasOnClickListeners()) icon = icon.parent as View
        icon.performClick()
        val toApproval = AppTestSupport.awaitStarted(login, SecureSignActivity::class.java)
        // awaitStarted returns the intent for the started activity; Robolectric does not launch
        // it, so the test builds SecureSignActivity from that intent.
        val approval = Robolectric.buildActivity(SecureSignActivity::class.java, toApproval).setup().get()

        val list = approval.findViewById<ListView>(R.id.listview)!!
        // Approve is tapped only after the adapter holds three entries, once the request has
        // loaded.
        AppTestSupport.idleUntil(what = "the request") { list.adapter?.count == 3 }
        approval.findViewById<View>(R.id.btnApprove)!!.performClick()

        val result = approval.findViewById<TextView>(R.id.emptydata)!!
        AppTestSupport.idleUntil(what = "the outcome") { result.visibility == View.VISIBLE }
        assertEquals("You have successfully approved this request.", result.text.toString())
        // Reads the first stored request, whose status the signed approval should have set on the
        // server.
        val request = server.data().root().getAsJsonObject("loginSide").getAsJsonArray("secureSignRequests")[0].asJsonObject
        assertEquals("APPROVED", request.get("status").asString)
    }
}
