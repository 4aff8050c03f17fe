/*
 * Opens fund analytics as a logged-in user and reads the shown funds from the fragment's
 * filteredList. That list is trusted only when the RecyclerView adapter has caught up with it. The
 * tests check the UT funds, a favourite that the server must keep on the watch list, the switch to
 * PRS funds and the fund category filter dialog.
 */
package my.com.calledor.CIFMobileApp.fund

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.com.calledor.CIFMobileApp.FundAnalyticsFragment
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentFundAnalyticsBinding
import my.com.calledor.CIFMobileApp.fund.FundScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Fund analytics and search (UT / PRS lists, favourites, filter). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FundAnalyticsTest {

    /**
     * Set by open; shownFunds reads it, so open must run first.
     */
    private lateinit var screen: FundAnalyticsFragment

    /** The funds the list shows (its rows, less the footer row), by abbreviation. */
    private fun shownFunds(rv: RecyclerView): List<String> =
        if (rv.adapter!!.itemCount - 1 == screen.filteredList.size) screen.filteredList.map { it.schemeMnemonic!! } else emptyList()

    private fun open(): FragmentFundAnalyticsBinding {
        val activity = FundScreens.startLoggedIn()
        screen = FundScreens.openAnalytics(activity)
        val binding = FragmentFundAnalyticsBinding.bind(screen.requireView())
        waitUntil("the UT fund list") { shownFunds(binding.analyticsRv).size == 5 }
        return binding
    }

    @Test
    fun listsUtFundsKeepsAFavouriteAndSwitchesToPrs() {
        val binding = open()
        assertEquals(setOf("SGEF", "SIBF", "SMMF", "SAPF", "SDIF"), shownFunds(binding.analyticsRv).toSet())

        // Favourite the first row: the server keeps it on the user's watch list.
        val first = binding.analyticsRv.getChildAt(0)
        // The fund code comes from the child's adapter position, not its child index, because the
        // first row on screen need not be list position 0.
        val code = screen.filteredList[binding.analyticsRv.getChildAdapterPosition(first)].schemeCode
        first.findViewById<android.view.View>(R.id.analytics_fav).performClick()
        val user = FundScreens.server.data().user("alice")
        waitUntil("the favourite on the server") {
            user.has("watchList") && user.getAsJsonArray("watchList").any { it.asString == code }
        }

        binding.analyticsSwitch.isChecked = true
        waitUntil("the PRS fund list") { shownFunds(binding.analyticsRv).toSet() == setOf("SPRG", "SPRC") }
    }

    @Test
    fun fundCategoryFilterNarrowsTheList() {
        val binding = open()
        binding.btnFilter.performClick()
        FundScreens.idle()
        val dialog = FundScreens.latestDialog()!!
        // The category checkboxes are found by their tag, here EQ, inside the dialog's checkbox
        // layout.
        val equity = dialog.findViewById<android.widget.LinearLayout>(R.id.chk_layout)
            .findViewWithTag<CheckBox>("EQ")
        equity.isChecked = true
        dialog.findViewById<android.view.View>(R.id.btn_search).performClick()

        waitUntil("the equity funds only") { shownFunds(binding.analyticsRv).size == 3 }
        assertEquals(setOf("SGEF", "SAPF", "SDIF"), shownFunds(binding.analyticsRv).toSet())
        // Pressing search must also close the filter dialog.
        assertTrue(!dialog.isShowing)
    }
}
