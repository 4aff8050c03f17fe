/*
 * Drives alice's log-in through the Secure Sign offer, the PAC request and the PAC entry, then
 * checks what the server recorded. The server's JSON data is read directly to get the issued PAC
 * and serial number, so the test can type the code the user would receive, and to inspect the
 * stored registration. The public key that was sent is compared with the one StandInKeyStore holds
 * under the approval key alias. The approval token the app saved is decrypted and compared with
 * the server's copy. Accepting the success dialog must then start the biometric set-up.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import java.util.Base64
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * After log-in the app offers Secure Sign; alice agrees, verifies with a PAC and this
 * device is registered with the public half of its approval key.
 */
@RunWith(RobolectricTestRunner::class)
class SecureSignRegTest {

    @Test
    fun deviceIsRegisteredWithItsApprovalKey() {
        val server = LoginSide.server()
        val login = LoginSide.startAndLogIn("alice", "Passw0rd!")
        val reg = LoginSide.awaitSecureSignAgreement(login)
        // Next on the agreement screen moves the same nav host on to the PAC entry screen.
        AppTestSupport.currentFragment(reg, R.id.nav_secure_sign_reg)!!.requireView()
            .findViewById<View>(R.id.tabfooter2)!!.performClick()
        AppTestSupport.idleUntil(what = "the PAC screen") {
            AppTestSupport.currentFragment(reg, R.id.nav_secure_sign_reg) is SecureSignRegFragment
        }
        val screen = AppTestSupport.currentFragment(reg, R.id.nav_secure_sign_reg)!!.requireView()
        screen.findViewById<View>(R.id.request_pac_button)!!.performClick()
        val serialNo = screen.findViewById<android.widget.TextView>(R.id.txt_serial_no)!!
        // The serial label may carry leading text, so only its end is matched. The issuedPacs
        // check makes sure the server has issued a PAC before lastSerialNo reads it.
        AppTestSupport.idleUntil(what = "the PAC serial number") {
            server.data().root().has("issuedPacs") && serialNo.text.endsWith(LoginSide.lastSerialNo(server, "alice"))
        }
        LoginSide.typeCode(screen, LoginSide.lastPac(server, "alice"))
        screen.findViewById<View>(R.id.tabfooter2)!!.performClick()

        val registrations = server.data().root().getAsJsonObject("loginSide").getAsJsonArray("secureSignRegistrations")
        // The expected message is read from the English language file, so the check follows any
        // change of wording.
        val success = org.json.JSONObject(java.io.File("src/main/languages/en/secure_sign_reg.json").readText())
            .getString("MessageSuccessReg")
        AppTestSupport.idleUntil(what = "the registration") { AppTestSupport.dialogText()?.toString() == success }
        val registered = registrations[0].asJsonObject
        assertEquals("alice", registered.get("loginId").asString)
        val devicePublicKey = StandInKeyStore.keys.getValue("PMOApprovalKey0").public.encoded
        // The server keeps the key in PEM form. Stripping the armour lines and all whitespace
        // leaves the bare Base64 of the encoded key to compare.
        val sentPublicKey = registered.get("publicKey").asString
            .replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replace(Regex("\\s"), "")
        assertEquals(Base64.getEncoder().encodeToString(devicePublicKey), sentPublicKey)
        // The app stores the approval token AES-encrypted, so it is decrypted before the
        // comparison.
        assertEquals(registered.get("secureSignToken").asString, AESUtils.decrypt(AppPreference(reg).GetApprovalToken()))

        // OK on the success message goes on to the biometric set-up offer.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnok)!!.performClick()
        AppTestSupport.awaitStarted(reg, SetupBiometricActivity::class.java)
    }
}
