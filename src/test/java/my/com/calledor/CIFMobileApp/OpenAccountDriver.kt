package my.com.calledor.CIFMobileApp

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.LoginTaskItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.LoginAuthenticate
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetLoginInfoProfile
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.server.FundProductApi
import standin.server.GatewayApi
import standin.server.PortfolioApi
import standin.server.StandInServer
import java.io.File
import java.security.Security

/**
 * Drives the open-account screens the way a user does: logs in with the app's own login calls,
 * opens MainActivity and waits on the main looper while the screens' background calls to the
 * stand-in server run.
 */
class OpenAccountDriver(loginId: String, password: String) {

    val server: StandInServer = startServer()
    private val app: Application = RuntimeEnvironment.getApplication()
    val controller: ActivityController<MainActivity>
    val activity: MainActivity

    /**
     * The stand-in server. The sandbox lists Conscrypt first, whose EC parameters the JDK's TLS cannot use,
     * so the JDK's own EC provider goes first.
     */
    private fun startServer(): StandInServer {
        val ec = Security.getProvider("SunEC")
        if (ec != null && Security.getProviders()[0] !== ec) {
            Security.removeProvider("SunEC")
            Security.insertProviderAt(ec, 1)
        }
        return StandInServer.start().also {
            // API families these screens also call, which the server does not register itself.
            FundProductApi.register(it)
            GatewayApi.register(it)
            PortfolioApi.register(it)
        }
    }

    init {
        ShadowLog.stream = System.out
        server.data().reset()
        // The home screen (MainActivity's start) cannot yet bind goal cards: their layout has no layout
        // transition, which FinGoalHomeAdapter animates. These jobs do not involve goals.
        server.data().user(loginId).getAsJsonArray("financialGoals").let { while (it.size() > 0) it.remove(0) }
        connectNetwork()
        unpackResourceFiles()
        login(loginId, password)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    /** The device is online: the active network can reach the internet (the app checks before each call). */
    private fun connectNetwork() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** What InitApplicationActivity does on a first launch: the bundled language files, unzipped. */
    private fun unpackResourceFiles() {
        val folder = File(app.filesDir.parentFile, "app_resource")
        folder.mkdirs()
        val zip = File(folder, AppConstants.FileNameEnum.RESOURCE_FILE.filename)
        app.assets.open("Languages.zip").use { input -> zip.outputStream().use { input.copyTo(it) } }
        FileHelperUtils.unzip(zip, folder.path + "/AppTextResource")
    }

    /** The log-in calls of LoginFragment (password, then the login profile), off the main thread. */
    private fun login(loginId: String, password: String) {
        var code = 0
        var failure: Throwable? = null
        val t = Thread {
          try {
            val model = LoginTaskItemModel().apply {
                mLoginID = loginId
                mPassword = password
                mLoginAuthType = "Password"
                mOriString = ""
                mSignedString = ""
            }
            val wac = WebApiCall()
            code = LoginAuthenticate(app).authenticate(model, wac, HeaderModel())
            if (code != 200) {
                val f = WebApiCall::class.java.getDeclaredField("ErrorMessage").apply { isAccessible = true }
                println("log-in call: " + f.get(wac))
            }
            if (code == 200) {
                code = GetLoginInfoProfile(app).getLoginInfoProfile(WebApiCall(), HeaderModel())
            }
          } catch (e: Throwable) {
            failure = e
          }
        }
        t.start()
        t.join(30_000)
        failure?.let { throw AssertionError("log-in calls failed", it) }
        assertEquals("log-in calls", 200, code)
    }

    /** Runs what is due on the main looper. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the looper and the background calls run until the condition holds (or fails after the timeout). */
    fun waitFor(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (runCatching(condition).getOrDefault(false)) return
            if (System.currentTimeMillis() > end) {
                throw AssertionError("timed out waiting for $what; on ${currentDestination()?.let { activity.resources.getResourceEntryName(it) }}; dialog: ${dialogText()}")
            }
            Thread.sleep(50)
        }
    }

    /** The texts of the dialog shown last (an error message, for example), or null. */
    fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it).joinToString(" | ") }

    fun navigate(destination: Int) {
        activity.runOnUiThread { navHost().navController.navigate(destination) }
        idle()
    }

    private fun navHost(): NavHostFragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    /** The fragment shown in the nav host. */
    fun current(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

    fun currentDestination(): Int? = navHost().navController.currentDestination?.id

    /** Waits until the nav host shows the destination and returns its fragment. */
    inline fun <reified T : Fragment> waitForScreen(destination: Int): T {
        waitFor("screen ${activity.resources.getResourceEntryName(destination)}") {
            currentDestination() == destination && current() is T && current()!!.view != null
        }
        return current() as T
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }

    /** Picks the item of the open dropdown sheet whose text contains the given text. */
    fun pickFromDropdown(text: String) {
        waitFor("dropdown") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<ListView>(R.id.dropdown_selection)
        idle()
        val position = (0 until list.adapter.count).first {
            list.adapter.getItem(it).toString().contains(text) ||
                (list.adapter.getItem(it) as? my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem)
                    ?.textToShow?.contains(text) == true
        }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        idle()
    }

    /** Scrolls a fund list until a row shows the given text, and clicks that row. */
    fun clickRow(list: RecyclerView, text: String) {
        waitFor("fund rows") { (list.adapter?.itemCount ?: 0) > 1 }
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            idle()
            val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).any { t -> t.contains(text) } }
            if (row != null) {
                click(row)
                return
            }
        }
        throw AssertionError("no row shows $text")
    }

    /** Every text shown in a view tree. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun finish() {
        controller.pause().stop().destroy()
        idle()
    }
}
