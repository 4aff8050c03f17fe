package my.com.calledor.CIFMobileApp.fund

import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import my.com.calledor.CIFMobileApp.AppTestSupport
import my.com.calledor.CIFMobileApp.FundAnalyticsFragment
import my.com.calledor.CIFMobileApp.MainActivity
import my.com.calledor.CIFMobileApp.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/**
 * Shared steps of the fund screen tests: the app started from the launcher on the stand-in server's fresh
 * data, a user logged in to the home screen, the fund screens opened from there, and waiting while their
 * background calls run.
 */
object FundScreens {

    /**
     * A getter, so each read calls AppTestSupport.startServer() again and no server is kept here.
     */
    val server: StandInServer get() = AppTestSupport.startServer()

    /** Starts the app from the launcher, logs [loginId] in and returns MainActivity on the home screen. */
    fun startLoggedIn(loginId: String = "alice"): MainActivity {
        // Each log-in starts on the server's fresh data. The password comes from that same data,
        // so it always matches the user.
        val server = AppTestSupport.freshServer()
        return AppTestSupport.logInToHome(loginId, server.data().user(loginId).get("password").asString).first
    }

    /** Taps Analytics on the bottom bar and returns the fund analytics screen. */
    fun openAnalytics(activity: MainActivity): FundAnalyticsFragment {
        // The bottom bar's menu uses drawable resource IDs as its item IDs.
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavView)
        waitUntil("the bottom bar enabled after the home screen loads") {
            bar.menu.findItem(R.drawable.tab_analysis_selector)?.isEnabled == true
        }
        bar.selectedItemId = R.drawable.tab_analysis_selector
        waitUntil("the fund analytics screen") { current(activity) is FundAnalyticsFragment }
        return current(activity) as FundAnalyticsFragment
    }

    /** Opens a destination of the main graph, as the drawer's links do. */
    fun navigate(activity: MainActivity, destination: Int, args: Bundle? = null): Fragment {
        host(activity).navController.navigate(destination, args)
        idle()
        return current(activity)
    }

    /**
     * The fragment of the destination now shown. The !! throws if navigation has not yet put one
     * in place.
     */
    fun current(activity: MainActivity): Fragment = host(activity).childFragmentManager.primaryNavigationFragment!!

    private fun host(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    /**
     * Runs the main-looper tasks that are due now. Delayed tasks wait until the clock is advanced.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitUntil(what: String, done: () -> Boolean) = AppTestSupport.idleUntil(30, what, done)

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()
}
