package my.com.calledor.CIFMobileApp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: bob logs in, must accept the new terms first, and the acceptance is kept by the server. */
@RunWith(RobolectricTestRunner::class)
class TncAgreementTest {

    @Test
    fun acceptedTermsAreStoredAndLeadToSecureSignRegistration() {
        val server = LoginSide.server()
        val login = LoginSide.startAndLogIn("bob", "Secr3t!Pass")
        val tnc = LoginSide.awaitScreen(login, TncAgreementFragment::class.java)
        tnc.requireView().findViewById<android.view.View>(R.id.tabfooter2).performClick()

        val next = AppTestSupport.awaitStarted(login, SecureSignRegActivity::class.java)
        assertTrue(next.getBooleanExtra("SecureSignIsFromLogin", false))
        assertEquals(emptyList<String>(), LoginSide.prerequisites(server, "bob"))
    }
}
