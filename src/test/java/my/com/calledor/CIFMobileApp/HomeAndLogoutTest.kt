/*
 * Checks the two paths out of a good log-in: reaching home and logging out. Each test logs alice
 * in from the launcher through AppTestSupport and then compares the screens with the server's own
 * data. That data covers her holdings, her session and the agent review. The logout test builds
 * each started activity from its intent in turn. It declines the review, logs out to the start
 * activity and then logs in again to check that the review stays declined.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import android.widget.TextView
import my.com.calledor.CIFMobileApp.AppTestSupport.awaitStarted
import my.com.calledor.CIFMobileApp.AppTestSupport.currentFragment
import my.com.calledor.CIFMobileApp.AppTestSupport.idleUntil
import my.com.calledor.CIFMobileApp.AppTestSupport.logIn
import my.com.calledor.CIFMobileApp.AppTestSupport.logInToHome
import my.com.calledor.CIFMobileApp.AppTestSupport.openLoginScreen
import my.com.calledor.CIFMobileApp.AppTestSupport.startToLogin
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/**
 * A good log-in reaches the home screen; logging out from there returns to the start, and the next
 * log-in does not ask again for the agent review declined before.
 */
@RunWith(RobolectricTestRunner::class)
class HomeAndLogoutTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly built
     * server, whose data the asserts read directly.
     */
    private val server: StandInServer = AppTestSupport.freshServer()

    @Test
    fun goodLoginReachesHomeWithTheServersHoldings() {
        val (main, passed) = logInToHome("alice", "Passw0rd!")

        // logInToHome returns the activities started on the way, in order: Secure Sign offer,
        // biometric set-up, then main.
        assertEquals(listOf(SecureSignRegActivity::class.java, SetupBiometricActivity::class.java, MainActivity::class.java), passed)
        assertEquals(HomeFragment::class.java, currentFragment(main, R.id.nav_host)?.javaClass)
        // The expected figure comes from the server's own pnl for alice, so no holdings amount is
        // fixed in the test.
        val total = server.data().pnl(server.data().user("alice"), null).get("marketValue").asDouble
        assertEquals(ValueFormatterUtils.formatMillion(total), main.findViewById<TextView>(R.id.portfolioHoldingsValue).text.toString())
        // A good log-in leaves a session on the server; the logout test later checks that it is
        // gone.
        assertNotNull(server.data().sessionOf("alice"))
    }

    @Test
    fun logoutReturnsToTheStartAndADeclinedAgentReviewStaysDeclined() {
        val (main, _) = logInToHome("alice", "Passw0rd!")
        // Home asks alice to review her servicing agent; she declines ("No", then Proceed).
        val review = ShadowDialog.getShownDialogs().single { it.isShowing && it.findViewById<View>(R.id.sa_radio_group) != null }
        // Chooses the "No" answer in the review dialog before confirming it with btnok.
        review.findViewById<View>(R.id.sa_review_no).performClick()
        review.findViewById<View>(R.id.btnok).performClick()
        // Waits for the dialog to close before the footer tap on the main screen.
        idleUntil(what = "the declined review to close") { !review.isShowing }

        main.findViewById<android.view.View>(R.id.tabfooter2).performClick()
        // awaitStarted gives the intent of the started activity, and buildActivity then runs
        // LogoutActivity from it.
        val toLogout = awaitStarted(main, LogoutActivity::class.java)
        val logout = Robolectric.buildActivity(LogoutActivity::class.java, toLogout).setup().get()
        awaitStarted(logout, InitApplicationActivity::class.java)
        assertNull(server.data().sessionOf("alice"))

        // At the next log-in home does not ask again.
        val login = startToLogin()
        logIn(openLoginScreen(login), "alice", "Passw0rd!")
        // The second log-in skips the offers checked in the first test and goes straight on to
        // MainActivity.
        val again = Robolectric.buildActivity(MainActivity::class.java, awaitStarted(login, MainActivity::class.java)).setup().get()
        // Non-empty holdings show that home has loaded, so a review dialog would have had time to
        // appear before the check below.
        idleUntil(what = "the home screen holdings") { again.findViewById<TextView>(R.id.portfolioHoldingsValue)?.text?.isNotEmpty() == true }
        assertTrue("the review came back", ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.sa_radio_group) != null })
    }
}
