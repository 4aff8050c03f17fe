/*
 * Robolectric tests of biometric log-in against the test server, with StandInBiometricPrompt
 * shadowing the prompt so touchSensor answers it. The first test goes from password log-in through
 * the set-up screen. It compares what the server stored with the device key store and the app's
 * preferences. The second test seeds that same state by hand and checks that the fingerprint alone
 * opens a session.
 */
package my.com.calledor.CIFMobileApp

import android.app.KeyguardManager
import android.content.pm.PackageManager
import android.view.View
import com.google.gson.JsonObject
import java.util.Base64
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginPreference
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.SecureSignHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * Biometric log-in is set up after log-in (the key pair made in the device key
 * store, its public half registered), and then a fingerprint logs in with a token signed by it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInBiometricPrompt::class])
class BiometricTest {
    private lateinit var server: StandInServer

    /**
     * Each test starts with a device that reports a fingerprint sensor and a secure lock screen.
     */
    @Before
    fun deviceWithFingerprint() {
        server = LoginSide.server()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
    }

    @Test
    fun setUpRegistersTheDeviceKey() {
        val login = LoginSide.startAndLogIn("alice", "Passw0rd!")
        // Secure Sign is offered first; alice cancels it and gets the biometric offer.
        val reg = LoginSide.awaitSecureSignAgreement(login)
        AppTestSupport.currentFragment(reg, R.id.nav_secure_sign_reg)!!.requireView()
            .findViewById<View>(R.id.tabfooter1)!!.performClick()
        // awaitStarted yields the intent the app started; the set-up activity is then built from
        // it by hand.
        val toSetup = AppTestSupport.awaitStarted(reg, SetupBiometricActivity::class.java)
        val setup = Robolectric.buildActivity(SetupBiometricActivity::class.java, toSetup).setup().get()

        setup.findViewById<View>(R.id.checkbox)!!.performClick()
        setup.findViewById<View>(R.id.btnLogin)!!.performClick()
        // Ticking the checkbox and pressing btnLogin lead to the prompt; touchSensor answers it so
        // activation can go on.
        StandInBiometricPrompt.touchSensor()
        AppTestSupport.idleUntil(what = "the activation") { setup.findViewById<View>(R.id.btnDone)!!.visibility == View.VISIBLE }
        assertEquals("Biometric login is set up", setup.findViewById<android.widget.TextView>(R.id.text1Success)!!.text.toString())
        assertEquals("You can now log in with your fingerprint or face.", setup.findViewById<android.widget.TextView>(R.id.text2Success)!!.text.toString())

        val devices = server.data().user("alice").getAsJsonArray("biometricDevices")
        assertEquals(1, devices.size())
        val device = devices[0].asJsonObject
        // The app sends a PEM public key; header, footer and all whitespace are stripped so its
        // base64 body can be compared with the key-store entry under PMOBiometricKey.
        val sentKey = device.get("publicKey").asString.replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "").replace(Regex("\\s"), "")
        assertEquals(Base64.getEncoder().encodeToString(StandInKeyStore.keys.getValue("PMOBiometricKey").public.encoded), sentKey)
        // The app keeps the token AES-encrypted in its preferences; decrypted, it must equal the
        // token the server issued.
        assertEquals(device.get("biometricToken").asString, AESUtils.decrypt(AppPreference(setup).GetBiometricToken()))

        setup.findViewById<View>(R.id.btnDone)!!.performClick()
        AppTestSupport.awaitStarted(setup, MainActivity::class.java)
    }

    @Test
    fun fingerprintLogsInWithTheSignedToken() {
        val login = AppTestSupport.startToLogin()
        // This device set up biometric log-in for alice earlier: its key pair, the registration the
        // server keeps and the token the app stored; Secure Sign was declined for good.
        val app = RuntimeEnvironment.getApplication()
        val pref = AppPreference(app)
        // Creates the key pair in the key store under the same alias the set-up flow uses, and
        // yields the public key for the server's record.
        val publicKey = SecureSignHelper("").genkey("PMOBiometricKey")
        server.data().user("alice").getAsJsonArray("biometricDevices").add(JsonObject().apply {
            addProperty("loginId", "alice"); addProperty("biometricAuthID", 8001); addProperty("deviceId", pref.GetDeviceId())
            addProperty("biometricToken", "bt-of-this-device"); addProperty("publicKey", publicKey)
            addProperty("platform", "Android"); addProperty("osVersion", "15"); addProperty("deviceModel", "Robolectric")
            addProperty("activatedTime", "2026-12-01T10:00:00")
        })
        // Stored encrypted, as the set-up flow stores it, so the log-in screen reads it back
        // through AESUtils.
        pref.SetBiometricToken(AESUtils.encrypt("bt-of-this-device"))
        pref.SetLoginID("alice")
        // The don't-remind flag is kept per cifRefNo, so it is set under the CIF reference the
        // server holds for this user.
        LoginPreference(app, server.data().user("alice").get("cifRefNo").asString).SetDontRemindMeFlag("Y")

        AppTestSupport.openLoginScreen(login)
        AppTestSupport.idleUntil(what = "the fingerprint prompt") { StandInBiometricPrompt.pending != null }
        StandInBiometricPrompt.touchSensor()

        AppTestSupport.awaitStarted(login, MainActivity::class.java)
        // A session for the user on the server shows the signed token was accepted.
        assertNotNull(server.data().sessionOf("alice"))
    }
}
