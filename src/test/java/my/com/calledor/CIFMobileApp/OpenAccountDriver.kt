package my.com.calledor.CIFMobileApp

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import standin.server.StandInServer

/**
 * Drives the open-account screens the way a user does: starts the app from the launcher, logs in on the
 * log-in screen (AppTestSupport.logInToHome), and waits on the main looper while the screens' background
 * calls to the stand-in server run (AppTestSupport.idleUntil).
 */
class OpenAccountDriver(loginId: String, password: String) {

    val server: StandInServer = AppTestSupport.freshServer()
    val activity: MainActivity

    init {
        ShadowLog.stream = System.out
        // The jobs start after any log-in prerequisite (T&C) is done.
        server.data().user(loginId).getAsJsonArray("prerequisites").let { while (it.size() > 0) it.remove(0) }
        activity = AppTestSupport.logInToHome(loginId, password).first
        idle()
    }

    /** Runs what is due on the main looper. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the looper and the background calls run until the condition holds (or fails after the timeout). */
    fun waitFor(what: String, seconds: Long = 30, condition: () -> Boolean) {
        AppTestSupport.idleUntil(seconds, what) { runCatching(condition).getOrDefault(false) }
    }

    /** The texts of the dialog shown last (an error message, for example), or null. */
    fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it).joinToString(" | ") }

    fun navigate(destination: Int, args: android.os.Bundle? = null) {
        activity.runOnUiThread { navHost().navController.navigate(destination, args) }
        idle()
    }

    private fun navHost(): NavHostFragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    /** The fragment shown in the nav host. */
    fun current(): Fragment? = AppTestSupport.currentFragment(activity, R.id.nav_host)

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

    /** Scrolls a list until a row shows the given text, and clicks that row (or only finds it). */
    fun clickRow(list: RecyclerView, text: String, click: Boolean = true, minRows: Int = 2) {
        waitFor("rows") { (list.adapter?.itemCount ?: 0) >= minRows }
        val seen = mutableListOf<String>()
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            idle()
            (0 until list.childCount).forEach { seen += texts(list.getChildAt(it)).joinToString(" ") }
            val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).any { t -> t.contains(text) } }
            if (row != null) {
                if (click) click(row)
                return
            }
        }
        throw AssertionError("no row shows $text; rows: ${seen.distinct()}")
    }

    /** The view with this id in a dialog that is showing (a filter dialog under its dropdown sheet, for example). */
    fun <V : View> inShownDialog(id: Int): V =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOf { it.findViewById<V>(id) }

    /** Every text shown in a view tree. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun finish() {
        activity.finish()
        idle()
    }
}
