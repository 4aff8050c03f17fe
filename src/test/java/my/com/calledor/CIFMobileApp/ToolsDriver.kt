package my.com.calledor.CIFMobileApp

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.LoginTaskItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.LoginAuthenticate
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetLoginInfoProfile
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.server.StandInServer

/**
 * Drives the tools, profile and engagement screens as a user does: the stand-in server with fresh data,
 * the bundled label files unzipped as on a first launch, a log-in through the app's own log-in calls,
 * and the main looper run while the screens' background calls go to the server.
 */
class ToolsDriver(val loginId: String = "alice", password: String = "Passw0rd!", logIn: Boolean = true) {

    val server: StandInServer = StandInServer.start()
    val app: Application = RuntimeEnvironment.getApplication()

    init {
        ShadowLog.stream = System.out
        server.data().reset()
        online()
        unpackResourceFiles()
        if (logIn) assertEquals("log-in calls", 200, logIn(loginId, password))
    }

    /** The device's network has internet (the app checks it before every call). */
    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun unpackResourceFiles() {
        val folder = File(app.filesDir.parentFile, "app_resource")
        folder.mkdirs()
        val zip = File(folder, AppConstants.FileNameEnum.RESOURCE_FILE.filename)
        app.assets.open("Languages.zip").use { input -> zip.outputStream().use { input.copyTo(it) } }
        FileHelperUtils.unzip(zip, folder.path + "/AppTextResource")
    }

    /** LoginFragment's calls (password, then the log-in profile), off the main thread. */
    fun logIn(loginId: String, password: String): Int {
        var code = 0
        val t = Thread {
            val model = LoginTaskItemModel().apply {
                mLoginID = loginId
                mPassword = password
                mLoginAuthType = "Password"
                mOriString = ""
                mSignedString = ""
            }
            val login = LoginAuthenticate(app)
            code = login.authenticate(model, WebApiCall(), HeaderModel())
            if (code == 200 && login.statusCode == "0") {
                code = GetLoginInfoProfile(app).getLoginInfoProfile(WebApiCall(), HeaderModel())
            } else if (code == 200) {
                code = -1
            }
        }
        t.start()
        t.join(30_000)
        return code
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the looper and the background calls until the condition holds. */
    fun waitFor(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (runCatching(condition).getOrDefault(false)) return
            if (System.currentTimeMillis() > end) {
                val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                throw AssertionError("timed out waiting for $what" + (dialog?.let { "; dialog shows " + texts(it) } ?: ""))
            }
            Thread.sleep(50)
        }
    }

    fun navHost(activity: Activity, id: Int): NavHostFragment =
        (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(id) as NavHostFragment

    /** Waits until the nav host shows a fragment of this type with its view, and returns it. */
    inline fun <reified T : Fragment> waitForScreen(activity: Activity, hostId: Int): T {
        waitFor("screen ${T::class.java.simpleName}") {
            val f = navHost(activity, hostId).childFragmentManager.primaryNavigationFragment
            f is T && f.view != null
        }
        return navHost(activity, hostId).childFragmentManager.primaryNavigationFragment as T
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }

    /** Every text shown in a view tree. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The dialog shown last, once it is showing. */
    fun latestDialog(): Dialog {
        waitFor("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /** Lays a view tree out at phone size, so lists and pagers create their rows and pages. */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        idle()
    }

    /** The PAC the server issued to the user last (it would go to the user's phone by SMS). */
    fun lastPac(): String =
        server.data().root().getAsJsonArray("issuedPacs").map { it.asJsonObject }
            .last { it.get("loginId").asString.equals(loginId, true) }.get("pac").asString

    fun user() = server.data().user(loginId)
}
