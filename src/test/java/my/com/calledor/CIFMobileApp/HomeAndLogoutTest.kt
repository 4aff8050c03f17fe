package my.com.calledor.CIFMobileApp

import android.widget.TextView
import my.com.calledor.CIFMobileApp.AppTestSupport.awaitStarted
import my.com.calledor.CIFMobileApp.AppTestSupport.currentFragment
import my.com.calledor.CIFMobileApp.AppTestSupport.logInToHome
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

/** A good log-in reaches the home screen; logging out from there returns to the start. */
@RunWith(RobolectricTestRunner::class)
class HomeAndLogoutTest {
    private val server: StandInServer = AppTestSupport.freshServer()

    @Test
    fun goodLoginReachesHomeWithTheServersHoldings() {
        val (main, passed) = logInToHome("alice", "Passw0rd!")

        assertEquals(listOf(SecureSignRegActivity::class.java, SetupBiometricActivity::class.java, MainActivity::class.java), passed)
        assertEquals(HomeFragment::class.java, currentFragment(main, R.id.nav_host)?.javaClass)
        val total = server.data().pnl(server.data().user("alice"), null).get("marketValue").asDouble
        assertEquals(ValueFormatterUtils.formatMillion(total), main.findViewById<TextView>(R.id.portfolioHoldingsValue).text.toString())
        assertNotNull(server.data().sessionOf("alice"))
    }

    @Test
    fun logoutReturnsToTheStart() {
        val (main, _) = logInToHome("alice", "Passw0rd!")

        main.findViewById<android.view.View>(R.id.tabfooter2).performClick()
        val toLogout = awaitStarted(main, LogoutActivity::class.java)
        val logout = Robolectric.buildActivity(LogoutActivity::class.java, toLogout).setup().get()
        awaitStarted(logout, InitApplicationActivity::class.java)
        assertNull(server.data().sessionOf("alice"))
    }
}
