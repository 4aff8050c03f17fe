package my.com.calledor.CIFMobileApp.fund

import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import java.io.File
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.LoginTaskItemModel
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.MainActivity
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.LoginAuthenticate
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.DocumentApi
import standin.server.FundProductApi
import standin.server.StandInServer
import standin.server.TargetPriceApi

/**
 * Shared steps of the fund screen tests: the stand-in server with the fund families, the language
 * files where the app reads them, a user logged in through the app's own log-in call, MainActivity,
 * and waiting while the screens' background calls run.
 */
object FundScreens {

    val server: StandInServer by lazy {
        StandInServer.start().also {
            FundProductApi.register(it)
            TargetPriceApi.register(it)
            DocumentApi.register(it)
        }
    }

    /** Fresh server data, the English label files in place and [loginId] logged in; returns MainActivity. */
    fun startLoggedIn(loginId: String = "alice"): MainActivity {
        server.data().reset()
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        AppPreference(ctx).SetResourceFileLanguage("en")
        val languages = File(ctx.filesDir.parentFile, "app_resource/AppTextResource/Languages")
        File("src/main/languages").copyRecursively(languages, overwrite = true)
        val user = server.data().user(loginId)
        val login = LoginTaskItemModel().apply {
            mLoginID = loginId
            mPassword = user.get("password").asString
            mLoginAuthType = "Password"
        }
        assertEquals(200, LoginAuthenticate(ctx).authenticate(login, WebApiCall(), HeaderModel()))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun navigate(activity: MainActivity, destination: Int, args: android.os.Bundle? = null): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(destination, args)
        idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (the screens call the server on IO threads). */
    fun waitUntil(what: String, timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Every text shown under [view], in layout order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()
}
