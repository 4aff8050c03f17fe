/*
 * Logs bob in with a terms prerequisite pending and accepts the terms. It then checks that the
 * server cleared the prerequisite and that Secure Sign registration follows, marked as coming from
 * log-in. After the offers are declined, a newly added terms prerequisite is accepted on the next
 * log-in and leads straight to the home activity.
 */
package my.com.calledor.CIFMobileApp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The user bob logs in, must accept the new terms first, and the acceptance is kept by the server;
 * once he has turned the offers down, accepting later terms takes him home.
 */
@RunWith(RobolectricTestRunner::class)
class TncAgreementTest {

    @Test
    fun acceptedTermsAreStoredAndLeadToSecureSignRegistrationThenHome() {
        val server = LoginSide.server()
        val login = LoginSide.startAndLogIn("bob", "Secr3t!Pass")
        val tnc = LoginSide.awaitScreen(login, TncAgreementFragment::class.java)
        tnc.requireView().findViewById<android.view.View>(R.id.tabfooter2).performClick()

        val next = AppTestSupport.awaitStarted(login, SecureSignRegActivity::class.java)
        assertTrue(next.getBooleanExtra("SecureSignIsFromLogin", false))
        assertEquals(emptyList<String>(), LoginSide.prerequisites(server, "bob"))

        // Bob turns the offers down (reminders off, no biometrics); the server then publishes newer terms.
        AppTestSupport.declineOffersToHome(next)
        // The prerequisite is pushed into the server's data directly, so the next log-in sees new
        // terms to accept.
        server.data().user("bob").getAsJsonArray("prerequisites").add("tnc_agreement")
        val again = LoginSide.startAndLogIn("bob", "Secr3t!Pass")
        LoginSide.awaitScreen(again, TncAgreementFragment::class.java).requireView().findViewById<android.view.View>(R.id.tabfooter2).performClick()
        AppTestSupport.awaitStarted(again, MainActivity::class.java)
    }
}
