/*
 * Tests fund price alerts on the alert main screen, whose first ViewPager page holds the alert
 * list. Dialogs are driven by finding views in the latest shown dialog after the main looper has
 * been idled. The number of alerts is read straight from the server's targetPrices array. One test
 * seeds two alerts directly into the server data and narrows the list with a search. It then
 * checks that select-all deletes only the rows the search shows.
 */
package my.com.calledor.CIFMobileApp.fund

import android.app.Dialog
import android.widget.EditText
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.SetAlertFragment
import my.com.calledor.CIFMobileApp.SetAlertMainFragment
import my.com.calledor.CIFMobileApp.fund.FundScreens.idle
import my.com.calledor.CIFMobileApp.fund.FundScreens.latestDialog
import my.com.calledor.CIFMobileApp.AppTestSupport.texts
import my.com.calledor.CIFMobileApp.fund.FundScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Fund price alerts (create, list, delete; an empty target price is refused by the screen). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FundAlertTest {

    /**
     * Counts alice's stored alerts on the server, and gives 0 when the targetPrices array has not
     * been created yet.
     */
    private val alerts get() = FundScreens.server.data().user("alice").let {
        if (it.has("targetPrices")) it.getAsJsonArray("targetPrices").size() else 0
    }

    /** Opens the price alerts, then the new-alert dialog with the fund [fundName] picked; returns it and the alert page. */
    private fun newAlertFor(fundName: String): Pair<Dialog, SetAlertFragment> {
        val activity = FundScreens.startLoggedIn()
        val main = FundScreens.navigate(activity, R.id.alertMainFragment) as SetAlertMainFragment
        lateinit var page: SetAlertFragment
        waitUntil("the alert page with its fund list") {
            // ViewPager2's FragmentStateAdapter tags its page fragments as "f" plus the item id,
            // so "f0" is the first page.
            val p = main.childFragmentManager.findFragmentByTag("f0") as SetAlertFragment?
            if (p != null) page = p
            // The fund list must be loaded first, or the fund dropdown in the new-alert dialog
            // would have nothing to offer.
            p != null && p.targetPriceFundList.isNotEmpty()
        }
        main.requireView().findViewById<android.view.View>(R.id.btn_set_new_alert).performClick()
        idle()
        val dialog = latestDialog()!!
        dialog.findViewById<android.view.View>(R.id.fund_dropdown).performClick()
        idle()
        val sheet = latestDialog()!!
        val list = sheet.findViewById<ListView>(R.id.dropdown_selection)
        // Each adapter row is inflated and its texts are searched for the fund name; first throws
        // if no row matches.
        val position = (0 until list.adapter.count).first { texts(list.adapter.getView(it, null, list)).any { t -> t.contains(fundName) } }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        idle()
        // The dialog's dropdown must now show the fund, which proves the pick reached the dialog
        // and not only the sheet.
        assertTrue(texts(dialog.findViewById(R.id.fund_dropdown)).any { it.contains(fundName) })
        return dialog to page
    }

    @Test
    fun alertIsCreatedListedAndDeleted() {
        val (dialog, page) = newAlertFor("Growth Equity")
        dialog.findViewById<EditText>(R.id.edt_target_price).setText("0.9000")
        dialog.findViewById<android.view.View>(R.id.btn_set).performClick()
        idle()
        latestDialog()!!.findViewById<android.view.View>(R.id.btnok).performClick()

        val rv = page.requireView().findViewById<RecyclerView>(R.id.rv_set_alert)
        // childCount is checked together with itemCount so the row is laid out before its texts
        // are read.
        waitUntil("the new alert in the list") { rv.adapter!!.itemCount == 1 && rv.childCount == 1 }
        assertEquals(1, alerts)
        assertTrue(texts(rv.getChildAt(0)).any { it.contains("Growth Equity") })

        page.startSelectMode()
        page.requireView().findViewById<android.view.View>(R.id.select_all_layout).performClick()
        // Select mode and select-all mark every listed alert before deletion is asked for; the OK
        // that follows confirms it.
        page.startDeleteItem()
        idle()
        latestDialog()!!.findViewById<android.view.View>(R.id.btnok).performClick()
        waitUntil("the alert deleted") { alerts == 0 && rv.adapter!!.itemCount == 0 }
    }

    @Test
    fun editDuringSearchThenSelectAllDeletesOnlyTheShownAlerts() {
        val activity = FundScreens.startLoggedIn()
        val data = FundScreens.server.data()
        // The seeded list is added while holding the data object's monitor.
        synchronized(data) {
            val list = JsonArray().also { data.user("alice").add("targetPrices", it) }
            // The alerts get IDs 1 and 2 from their index, and each copies its fund's nav from the
            // server's fund record.
            listOf("FUND01" to 1.2, "FUND03" to 0.9).forEachIndexed { i, (code, target) ->
                list.add(JsonObject().apply {
                    addProperty("targetPriceID", i + 1); addProperty("fundCode", code); addProperty("targetFundPrice", target)
                    addProperty("dateSet", "2026-12-01T10:00:00"); add("nav", data.fund(code).get("nav"))
                })
            }
        }
        val main = FundScreens.navigate(activity, R.id.alertMainFragment) as SetAlertMainFragment
        val page = { main.childFragmentManager.findFragmentByTag("f0") as SetAlertFragment? }
        waitUntil("both alerts and the fund list") { page()?.let { it.targetPriceList.size == 2 && it.targetPriceFundList.isNotEmpty() } == true }
        val view = page()!!.requireView()
        val rv = view.findViewById<RecyclerView>(R.id.rv_set_alert)
        view.findViewById<SearchView>(R.id.set_alert_searchview).setQuery("Growth Equity", false)
        // The search query is applied without being submitted, and the list is then expected to
        // show one row.
        waitUntil("the search showing only Growth Equity") { rv.adapter!!.itemCount == 1 && rv.childCount == 1 }

        rv.getChildAt(0).performClick()
        idle()
        latestDialog()!!.findViewById<EditText>(R.id.edt_target_price).setText("0.9500")
        latestDialog()!!.findViewById<android.view.View>(R.id.btn_set).performClick()
        idle()
        latestDialog()!!.findViewById<android.view.View>(R.id.btnok).performClick()
        // Tapping the only row opens the edit dialog for that alert, and the new price must then
        // appear in the same row.
        waitUntil("the edited alert in the list") { rv.childCount == 1 && texts(rv.getChildAt(0)).any { it.contains("0.9500") } }

        page()!!.startSelectMode()
        view.findViewById<android.view.View>(R.id.select_all_layout).performClick()
        page()!!.startDeleteItem()
        idle()
        latestDialog()!!.findViewById<android.view.View>(R.id.btnok).performClick()
        // alerts < 2 shows that the server lost an alert; the check below tells which one
        // remained.
        waitUntil("the shown alert deleted") { rv.adapter!!.itemCount == 0 && alerts < 2 }
        val left = data.user("alice").getAsJsonArray("targetPrices").map { it.asJsonObject.get("fundCode").asString }
        assertEquals("alerts hidden by the search are kept", listOf("FUND01"), left)
    }

    @Test
    fun emptyTargetPriceIsRefusedByTheScreen() {
        val (dialog, _) = newAlertFor("Growth Equity")
        // Set is pressed with the target price left empty.
        dialog.findViewById<android.view.View>(R.id.btn_set).performClick()
        idle()
        val error = latestDialog()!!
        assertEquals("Please enter a target price.", error.findViewById<TextView>(R.id.text).text.toString())
        assertEquals(0, alerts)
    }
}
