package my.com.calledor.CIFMobileApp

import android.os.Looper
import my.com.calledor.CIFMobileApp.AppTestSupport.awaitStarted
import my.com.calledor.CIFMobileApp.AppTestSupport.currentFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app starts from the launcher: InitApplicationActivity checks the device, unpacks its
 * resource files, runs the start-up calls against the stand-in server and opens LoginActivity,
 * which shows the pre-login screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
        AppTestSupport.connectWifi()
    }

    @Test
    fun startReachesPreLogin() {
        val init = Robolectric.buildActivity(InitApplicationActivity::class.java).setup().get()
        val toLogin = awaitStarted(init, LoginActivity::class.java)
        assertEquals("true", toLogin.getStringExtra("FromInit"))

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PreLoginFragment::class.java, currentFragment(login, R.id.nav_login)?.javaClass)
    }
}
