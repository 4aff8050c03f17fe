package my.com.calledor.CIFMobileApp

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.LoginTaskItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.LoginAuthenticate
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetLoginInfoProfile
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import java.io.File

/**
 * Drives the open-account screens the way a user does: logs in with the app's own login calls,
 * opens MainActivity and waits on the main looper while the screens' background calls to the
 * stand-in server run.
 */
class OpenAccountDriver(loginId: String, password: String) {

    val server: StandInServer = StandInServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()
    val controller: ActivityController<MainActivity>
    val activity: MainActivity

    init {
        server.data().reset()
        unpackResourceFiles()
        login(loginId, password)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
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
        val t = Thread {
            val model = LoginTaskItemModel().apply {
                mLoginID = loginId
                mPassword = password
                mLoginAuthType = "Password"
                mOriString = ""
                mSignedString = ""
            }
            code = LoginAuthenticate(app).authenticate(model, WebApiCall(), HeaderModel())
            if (code == 200) {
                code = GetLoginInfoProfile(app).getLoginInfoProfile(WebApiCall(), HeaderModel())
            }
        }
        t.start()
        t.join(30_000)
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
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(50)
        }
    }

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
        val list = dialog.findViewById<ListView>(R.id.dropdownSelection)
        idle()
        val position = (0 until list.adapter.count).first {
            list.adapter.getItem(it).toString().contains(text) ||
                (list.adapter.getItem(it) as? my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem)
                    ?.textToShow?.contains(text) == true
        }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        idle()
    }

    /** Clicks the row of a fund list that shows the given text. */
    fun clickRow(list: RecyclerView, text: String) {
        waitFor("row $text") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).any { texts(list.getChildAt(it)).any { t -> t.contains(text) } }
        }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { t -> t.contains(text) } }
        click(row)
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
