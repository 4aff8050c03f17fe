/*
 * Two launcher-start tests that share the setUp, which starts the server and connects Wi-Fi before
 * each test. Robolectric does not launch the activity an intent names. Each step therefore reads
 * the intent the previous activity started and builds the next activity from it. The second test
 * reaches the login screen through AppTestSupport.startToLogin, then follows the first promotion
 * slide to its page and hands the PDF link to the download listener.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import my.com.calledor.CIFMobileApp.AppTestSupport.awaitStarted
import my.com.calledor.CIFMobileApp.AppTestSupport.currentFragment
import my.com.calledor.CIFMobileApp.AppTestSupport.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app starts from the launcher: InitApplicationActivity checks the device, unpacks its
 * resource files, runs the start-up calls against the stand-in server and opens LoginActivity,
 * which shows the pre-login screen; its promotion opens the fund's sheet.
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
        // The extra is expected as the string "true", not as a boolean.
        assertEquals("true", toLogin.getStringExtra("FromInit"))

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        // Runs the pending work on the main looper so the navigation host has put its start screen
        // in place before the fragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PreLoginFragment::class.java, currentFragment(login, R.id.nav_login)?.javaClass)
    }

    @Test
    fun preLoginPromotionShowsTheFundsSheet() {
        val login = AppTestSupport.startToLogin()
        val slider = currentFragment(login, R.id.nav_login)!!.requireView().findViewById<RecyclerView>(R.id.preLoginViewSlider)
        // The slides come from the app's background calls, so the list only gets children after
        // some rounds of the looper.
        idleUntil(what = "the promotions") { slider.childCount > 0 }
        var slide: View = slider.getChildAt(0)
        // Descends through each slide's first child until it finds a view with a click listener;
        // if a leaf without one is reached, the ViewGroup cast fails the test.
        while (!slide.hasOnClickListeners()) slide = (slide as ViewGroup).getChildAt(0)
        slide.performClick()
        idleUntil(what = "the promotion page") { (currentFragment(login, R.id.nav_login) as? PreLoginPromoFragment)?.view != null }
        val web = currentFragment(login, R.id.nav_login)!!.requireView().findViewById<WebView>(R.id.webContainer)
        val url = shadowOf(web).lastLoadedUrl
        assertEquals("https://mobile-web.example/PPMOPublicRes/Promo/FUND01.pdf", url)

        // The web view cannot show a PDF: it hands the link to the page's download listener.
        shadowOf(web).downloadListener.onDownloadStart(url, "", "", "application/pdf", 0)
        // The page hides the web view once it has taken the download, which is what this wait
        // looks for.
        idleUntil(what = "the promotion sheet") { web.visibility == View.GONE }
        // ISO-8859-1 maps every byte to one character, so the binary PDF reads without decoding
        // errors and its text markers can be searched.
        val pdf = File(login.getDir("temp", Context.MODE_PRIVATE), "doc.pdf").readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF-"))
        assertTrue(pdf.contains("Stand-in Money Market Fund"))
    }
}
