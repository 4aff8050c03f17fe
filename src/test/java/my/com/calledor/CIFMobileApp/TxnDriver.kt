package my.com.calledor.CIFMobileApp

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import my.com.calledor.CIFMobileApp.AppTestSupport.texts
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.DdaApi
import standin.server.GatewayApi
import standin.server.StandInServer
import java.io.File
import java.time.Duration

/**
 * Drives the top-up, DDA and open-account screens as a user does: logs in from the launcher to the home screen and
 * lets the main looper (with its delayed status polls) and the screens' background calls to the
 * stand-in server run while it waits.
 */
class TxnDriver(loginId: String, password: String) {

    val server: StandInServer = AppTestSupport.freshServer().also {
        // The jobs start after any log-in prerequisite (T&C) is done.
        it.data().user(loginId).getAsJsonArray("prerequisites").let { p -> while (p.size() > 0) p.remove(0) }
    }
    val activity: MainActivity = AppTestSupport.logInToHome(loginId, password).first

    init {
        waitFor("the home screen") { currentDestination() == R.id.homeFragment && current()?.view != null }
    }

    /** Runs what is due on the main looper and moves its clock on a little, so delayed polls come due. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    /** Lets the looper and the background calls run until the condition holds (or fails after the timeout). */
    fun waitFor(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (runCatching(condition).getOrDefault(false)) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; last dialog: ${dialogText()}")
            Thread.sleep(50)
        }
    }

    /** The texts of the dialog shown last (an error message, for example), or null. */
    fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it).joinToString(" | ") }

    /** Taps a bottom-bar entry (MainActivity gives each entry its icon's id) until its screen opens. */
    fun bottomBar(iconId: Int, destination: Int) {
        val bar = activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavView)
        waitFor("bottom bar to ${activity.resources.getResourceEntryName(destination)}") {
            if (currentDestination() != destination) bar.selectedItemId = iconId
            currentDestination() == destination
        }
    }

    private fun navHost(): NavHostFragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    fun current(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

    fun currentDestination(): Int? = navHost().navController.currentDestination?.id

    fun navigate(destination: Int, args: android.os.Bundle? = null) {
        activity.runOnUiThread { navHost().navController.navigate(destination, args) }
        idle()
    }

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

    /** Clicks a view and waits until the loading it starts is over (the overlay came up and is gone again). */
    fun clickAndAwaitLoading(view: View, what: String) {
        val loading = ViewModelProvider(activity)[LoadingViewModel::class.java].isLoading
        var started = false
        val observer = Observer<Boolean> { if (it) started = true }
        loading.observeForever(observer)
        started = false
        try {
            click(view)
            waitFor(what) { started && loading.value == false }
        } finally {
            loading.removeObserver(observer)
        }
    }

    /** Picks the item of the open dropdown sheet whose text contains the given text. */
    fun pickFromDropdown(text: String) {
        AppTestSupport.pickFromDropdown(text) { it.contains(text) }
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

    /** The first view of the tree that shows a text containing the given one. */
    fun findText(view: View, text: String): View? = when {
        view is android.widget.TextView && view.text.contains(text) -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The user's sales records, as the stand-in server keeps them (the newest last). */
    fun sales(loginId: String) = GatewayApi.salesOf(server, loginId)

    fun mandates(loginId: String) = DdaApi.mandatesOf(server, loginId)

    /**
     * Taps the receipt button while a file stands where the app keeps the folder for the receipt it downloads, so the
     * receipt cannot be written, and waits for the error dialog with the message of that failure.
     */
    fun tapReceiptThatCannotBeSaved(receiptButton: View) {
        val folder = File(activity.filesDir.parent, "app_temp").apply { deleteRecursively(); writeText("") }
        val failure = "${File(folder, "doc.pdf").path} (Not a directory)"
        click(receiptButton)
        waitFor("the error that the receipt was not saved") { AppTestSupport.dialogText()?.toString() == failure }
    }

    fun finish() {
        activity.finish()
        idle()
    }
}
