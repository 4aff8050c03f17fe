package my.com.calledor.CIFMobileApp

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import standin.server.StandInServer

/** Test set-up for the portfolio screens: their server families, a user at home, and finding views on screen. */
internal object PortfolioSession {

    /** The server with fresh data; the user logged in from the launcher to home. */
    fun logInToHome(loginId: String = "alice", password: String = "Passw0rd!"): Pair<StandInServer, MainActivity> {
        val server = AppTestSupport.freshServer()
        // The server is made fresh before the log-in, so the log-in and home read its new data.
        return server to AppTestSupport.logInToHome(loginId, password).first
    }

    /** Waits as AppTestSupport does; on time-out also says which screen was showing. */
    fun waitFor(activity: MainActivity, what: String, condition: () -> Boolean) {
        try {
            // A condition that throws, for example on a view not yet inflated, counts as not met
            // yet instead of ending the wait.
            AppTestSupport.idleUntil(20, what) { runCatching(condition).getOrDefault(false) }
        } catch (e: AssertionError) {
            // The original failure stays as the cause, and only the message gains the screen's
            // class name.
            throw AssertionError("${e.message} (screen ${current(activity)?.javaClass?.simpleName})", e)
        }
    }

    fun current(activity: MainActivity): Fragment? = AppTestSupport.currentFragment(activity, R.id.nav_host)

    /** The texts of the views with this id in each row of a list, in row order. */
    fun rowTexts(list: ViewGroup, id: Int): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    fun shown(v: View?) = v != null && v.isShown

    /** Clicks the nearest clickable view around the first TextView under root showing exactly this text. */
    fun clickText(root: View, text: String) {
        var v: View? = findText(root, text) ?: throw AssertionError("no view shows \"$text\"")
        // The walk goes up from the text to the first ancestor with a click listener. A plain
        // label inside a clickable row still clicks the row.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: throw AssertionError("\"$text\" is not clickable")).performClick()
    }

    /** Picks a drawer menu entry: the menu row holding it is made by the menu's own adapter, as when scrolled to. */
    fun openFromDrawer(activity: MainActivity, title: String) {
        val menu = activity.findViewById<ListView>(R.id.navigation_menu)
        // getView with a null convertView builds each row fresh from the adapter, even when the
        // drawer is closed and has laid out nothing. The row is never attached to the menu.
        val row = (0 until menu.adapter.count).map { menu.adapter.getView(it, null, menu) }
            .firstOrNull { findText(it, title) != null } ?: throw AssertionError("no menu entry \"$title\"")
        clickText(row, title)
    }

    private fun findText(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        // The search is depth-first in child order, so the first match wins when a text repeats.
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
