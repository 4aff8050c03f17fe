/*
 * Tests the drawer's User Profile, Change Password and Terms and Conditions screens against the
 * server. Each test starts logged in on the home screen via PortfolioSession. Saves are confirmed
 * with a PAC entered through ToolsDriver, and the expected dialog texts come from the app's
 * English Status.json so they match what the app shows.
 */
package my.com.calledor.CIFMobileApp

import java.io.File
import my.com.calledor.CIFMobileApp.PortfolioSession.waitFor
import my.com.calledor.CIFMobileApp.databinding.FragmentChangePwdBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTermCondBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentUserProfileBinding
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer

/** From the drawer's settings: the user profile and the password, each confirmed by PAC, and the terms. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the forms' fields and footers are laid out.
@Config(qualifiers = "w411dp-h2400dp")
class ProfileJobsTest {

    private lateinit var server: StandInServer
    private lateinit var activity: MainActivity
    /**
     * Status texts keyed by code, read from the app's English language file through a path
     * relative to the working directory. Tests compare the shown dialogs with these entries.
     */
    private val status = JSONObject(File("src/main/languages/en/Status.json").readText())

    @Before
    fun logInToHome() {
        // Runs before each test and fills both lateinit fields, which every test needs.
        PortfolioSession.logInToHome().let { (s, a) -> server = s; activity = a }
    }

    /**
     * Opens the profile from the drawer and returns its binding only once both the stored profile
     * and the country list have arrived.
     */
    private fun openProfile(): FragmentUserProfileBinding {
        val screen = ToolsDriver.fromDrawer<UserProfileFragment>(activity, "User Profile")
        val ui = FragmentUserProfileBinding.bind(screen.requireView())
        // The country and state lists come after the profile, under the loading overlay.
        waitFor(activity, "the stored profile and its country list") {
            ui.mailingAddress.entry.text.isNotEmpty() && screen.mailingCountryDropdownList.isNotEmpty()
        }
        return ui
    }

    @Test
    fun profileChangeIsStoredAndShownAgain() {
        val ui = openProfile()
        assertEquals("12 JALAN CONTOH 3", ui.mailingAddress.entry.text.toString())
        // A Malaysian address picks its state from the list: no typed-state box.
        assertEquals(android.view.View.GONE, ui.mailingStateEntry.root.visibility)
        assertEquals(android.view.View.GONE, ui.resStateEntry.root.visibility)
        ui.mailingAddress.entry.setText("7 JALAN BARU 2")
        ui.officeTel.entry.setText("0378880000")
        // The PAC is entered once, before the failing save, and is still in place when the same
        // form is saved again. The `!!` throws if no screen is current.
        ToolsDriver.enterPac(server, activity, PortfolioSession.current(activity)!!)
        // A service that is down answers HTTP 503 without a body: the save shows the error and the
        // form stays, so the same save goes through once the service is back.
        server.data().settings().addProperty("serviceDown", true)
        ui.footerButtons.tabfooter2.performClick()
        ToolsDriver.confirmDialog(activity, "[503] " + status.getString("-1"))
        server.data().settings().addProperty("serviceDown", false)
        ui.footerButtons.tabfooter2.performClick()
        ToolsDriver.confirmDialog(activity, "Successful.")
        // A successful save leads back to the home screen.
        ToolsDriver.await<HomeFragment>(activity)

        // The server keeps the profile under the login id, with its own field names as read below.
        val stored = server.data().root().getAsJsonObject("profiles").getAsJsonObject("alice")
        assertEquals("7 JALAN BARU 2", stored.get("maiL_ADDRESS1").asString)
        assertEquals("0378880000", stored.get("telephonE_OFF").asString)
        // Opening the profile again must show the saved values, not only the typed ones.
        val again = openProfile()
        assertEquals("7 JALAN BARU 2", again.mailingAddress.entry.text.toString())
        assertEquals("0378880000", again.officeTel.entry.text.toString())
    }

    /**
     * Types the new password twice, enters a PAC and submits; the callers check the outcome.
     */
    private fun changePassword(current: String, new: String) {
        val screen = ToolsDriver.fromDrawer<ChangePwdFragment>(activity, "Change Password")
        val ui = FragmentChangePwdBinding.bind(screen.requireView())
        ui.currentPwdField.entry.setText(current)
        ui.newPwdField.entry.setText(new)
        ui.confirmNewPwdField.entry.setText(new)
        ToolsDriver.enterPac(server, activity, screen)
        ui.footerButtons.tabfooter2.performClick()
    }

    @Test
    fun passwordChangeMakesTheOldPasswordFail() {
        changePassword("Passw0rd!", "NewPassw0rd#")
        ToolsDriver.confirmDialog(activity, "Successful.")
        // A successful change logs the user out.
        AppTestSupport.awaitStarted(activity, LogoutActivity::class.java)

        val login = AppTestSupport.startToLogin()
        // Logging in with the old password must be refused with the invalid-credential text.
        AppTestSupport.logIn(AppTestSupport.openLoginScreen(login), "alice", "Passw0rd!")
        val refused = status.getString("CIFAUTH_PPMO_INVALID_CREDENTIAL")
        AppTestSupport.idleUntil(what = "the log-in refused") { AppTestSupport.dialogText()?.toString() == refused }
    }

    @Test
    fun wrongCurrentPasswordIsRefused() {
        changePassword("Passw0rd?", "NewPassw0rd#")
        val refused = status.getString("PPMO_INVALID_PASSWORD")
        waitFor(activity, "the refusal") { AppTestSupport.dialogText()?.toString() == refused }
        // After the refusal the server still holds the old password.
        assertEquals("Passw0rd!", server.data().user("alice").get("password").asString)
    }

    @Test
    fun termsAndConditionsShowTheAgreement() {
        val ui = FragmentTermCondBinding.bind(ToolsDriver.fromDrawer<TermCondFragment>(activity, "Terms and Conditions").requireView())
        assertEquals("Terms and Conditions", ui.tncLabel.text.toString())
        // Both sides are trimmed, so only leading and trailing whitespace may differ.
        assertEquals(File("src/main/languages/en/investor_agreement_header.txt").readText().trim(), ui.readLabel.text.toString().trim())
        assertEquals(File("src/main/languages/en/investor_agreement.txt").readText().trim(), ui.txtBody.text.toString().trim())
    }
}
