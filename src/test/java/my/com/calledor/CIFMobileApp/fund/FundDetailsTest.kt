/*
 * Opens a fund from its row in fund analytics and waits for the details screen's child tab
 * fragments to fill in. It then checks the toolbar name, the performance figures and the
 * distribution table. Pressing the highlight sheet button on the overview tab must download a PDF
 * to the app's temp directory and leave a dialog showing.
 */
package my.com.calledor.CIFMobileApp.fund

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import my.com.calledor.CIFMobileApp.FundDetailsFragment
import my.com.calledor.CIFMobileApp.FundOverviewFragment
import my.com.calledor.CIFMobileApp.FundPerformanceFragment
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.AppTestSupport.texts
import my.com.calledor.CIFMobileApp.fund.FundScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Fund details with its overview (documents) and performance (distributions, high/low price) tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FundDetailsTest {

    @Test
    fun showsTheFundAndDownloadsItsProductHighlightsSheet() {
        val activity = FundScreens.startLoggedIn()
        // Opened from its row in fund analytics.
        val analytics = FundScreens.openAnalytics(activity)
        val rv = analytics.requireView().findViewById<RecyclerView>(R.id.analytics_rv)
        // The list must contain FUND03 and more than its footer row before the row can be clicked.
        waitUntil("the fund list") { analytics.filteredList.any { it.schemeCode == "FUND03" } && rv.adapter!!.itemCount > 1 }
        val position = analytics.filteredList.indexOfFirst { it.schemeCode == "FUND03" }
        // Scrolling first makes sure a view holder exists, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        rv.scrollToPosition(position)
        FundScreens.idle()
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        FundScreens.idle()
        val details = FundScreens.current(activity) as FundDetailsFragment

        waitUntil("the performance tab with the fund's high and low price") {
            // The tab fragments may not exist yet, so the lookup runs inside the wait and
            // tolerates nulls.
            val perf = details.childFragmentManager.fragments.filterIsInstance<FundPerformanceFragment>().firstOrNull()
            perf?.view?.findViewById<TextView>(R.id.price_high_value)?.text?.toString() == "0.8520"
        }
        assertTrue(texts(activity.findViewById(R.id.customToolbar)).contains("Growth Equity"))
        val perf = details.childFragmentManager.fragments.filterIsInstance<FundPerformanceFragment>().first()
        // The distribution paid on 31 Aug 2025 is in the table.
        assertTrue(texts(perf.requireView().findViewById(R.id.dist_table)).any { it.contains("31/08/2025") })

        val overview = details.childFragmentManager.fragments.filterIsInstance<FundOverviewFragment>().first()
        val pdf = File(activity.getDir("temp", Context.MODE_PRIVATE), "doc.pdf")
        // Any earlier file is removed so the wait below passes only on a fresh download.
        pdf.delete()
        overview.requireView().findViewById<android.view.View>(R.id.btn_highlight_sheet).performClick()
        waitUntil("the downloaded product highlights sheet") { pdf.isFile && pdf.length() > 0 }
        val text = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-"))
        // In a PDF string literal the parentheses are escaped with backslashes, which the Kotlin
        // string has to double.
        assertTrue(text.contains("(Stand-in Growth Equity Fund \\(FUND03\\))") && text.contains("Product Highlights Sheet"))
        assertEquals(true, FundScreens.latestDialog()?.isShowing)
    }
}
