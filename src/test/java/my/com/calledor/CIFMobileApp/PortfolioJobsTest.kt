/*
 * Drives the portfolio screens of the logged-in app under Robolectric, with each test starting
 * from home after logInToHome has set activity. The helpers chain together: openCashAccounts taps
 * the cash card and waits for three rows, openAccount picks a row by account number and waits for
 * AccountDetailsMainFragment, and selectTab selects a tab and waits until that tab's child
 * fragment has a view. The looper is paused, so posted work only runs while waitFor drives it,
 * which is why every click is followed by a waitFor on the condition the next step reads. The
 * tests then check row texts, dialogs, intents and files against the server's data.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.os.Environment
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import my.com.calledor.CIFMobileApp.PortfolioSession.clickText
import my.com.calledor.CIFMobileApp.PortfolioSession.rowTexts
import my.com.calledor.CIFMobileApp.PortfolioSession.shown
import my.com.calledor.CIFMobileApp.PortfolioSession.waitFor
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountDetailsInfoBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Portfolio jobs through the running app, from home, against the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
// A tall screen, so every row of the short lists is laid out.
@Config(qualifiers = "w411dp-h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PortfolioJobsTest {

    /**
     * Set anew before each test by logInToHome; every helper and test reaches views and fragments
     * through it.
     */
    private lateinit var activity: MainActivity

    @Before
    fun logInToHome() {
        activity = PortfolioSession.logInToHome().second
    }

    /**
     * Returns the scheme list only once exactly three children are laid out, so callers can treat
     * rows 0 to 2 as present; a different account count in the server's data would make the wait
     * time out.
     */
    private fun openCashAccounts(): RecyclerView {
        activity.findViewById<View>(R.id.cardCashScheme).performClick()
        waitFor(activity, "the cash accounts") { activity.findViewById<RecyclerView>(R.id.rv_scheme)?.childCount == 3 }
        return activity.findViewById(R.id.rv_scheme)
    }

    /**
     * Matches accountNo only against rows already laid out, and first throws
     * NoSuchElementException if none matches. The cast at the end cannot fail, because the wait
     * checked for the same type.
     */
    private fun openAccount(accountNo: String): AccountDetailsMainFragment {
        val list = openCashAccounts()
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txt_scheme_item_acc_no).text.toString() == accountNo }
        row.performClick()
        waitFor(activity, "account details") { PortfolioSession.current(activity) is AccountDetailsMainFragment }
        return PortfolioSession.current(activity) as AccountDetailsMainFragment
    }

    /**
     * Selects the tab first and then waits, because the child fragment is attached later; it
     * returns the view of the fragment found under the tag "f" plus the position. getTabAt's !!
     * throws for a position past the last tab.
     */
    private fun selectTab(details: AccountDetailsMainFragment, position: Int): View {
        val tabs = details.requireView().findViewById<TabLayout>(R.id.account_details_tab)
        tabs.getTabAt(position)!!.select()
        waitFor(activity, "tab $position") { details.childFragmentManager.findFragmentByTag("f$position")?.view != null }
        return details.childFragmentManager.findFragmentByTag("f$position")!!.requireView()
    }

    @Test
    fun accountListingShowsCashAccountsByValueAndSortsByCategory() {
        val list = openCashAccounts()
        // Market value, highest first: 10,224.00, 8,249.60, 5,000.00
        assertEquals(listOf("1000012345", "1000012347", "1000012346"), rowTexts(list, R.id.txt_scheme_item_acc_no))

        activity.findViewById<View>(R.id.img_scheme_sort).performClick()
        // Robolectric tracks the sort options' popup window on the application shadow rather than
        // the activity, so the wait reads the latest popup's isShowing.
        waitFor(activity, "the sort balloon") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        clickText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "Fund Category")
        // Checking the first row alone shows the re-sort has run, since 1000012347 was second
        // under value order; the full order is asserted next.
        waitFor(activity, "the list sorted by category") { rowTexts(list, R.id.txt_scheme_item_acc_no).first() == "1000012347" }

        // Category code A to Z: BD, EQ, MM
        assertEquals(listOf("1000012347", "1000012345", "1000012346"), rowTexts(list, R.id.txt_scheme_item_acc_no))
    }

    @Test
    fun accountDetailsShowSummaryTransactionsAndDistributions() {
        val details = openAccount("1000012346")
        val banner = details.requireView().findViewById<TextView>(R.id.banner_acc_fund_name)
        assertEquals("1000012346 Money Market", banner.text.toString())
        // Tab 0 is shown on opening, so its fragment is already under f0 without calling
        // selectTab.
        val summary = details.childFragmentManager.findFragmentByTag("f0")!!.requireView()
        assertEquals("5,000.00", summary.findViewById<TextView>(R.id.txt_summary_market_value).text.toString())

        val info = FragmentAccountDetailsInfoBinding.bind(selectTab(details, 1))
        assertEquals("5,000.00", info.txtTotalUnitsValue.text.toString())
        // The account has no standing instruction: once the server says so, the DDA header opens the no-mandate message.
        val infoScreen = details.childFragmentManager.findFragmentByTag("f1") as AccountDetailsInfoFragment
        // The header is clicked only once isDDAInfoSuccess is true, so the message that opens
        // comes from the server's reply.
        waitFor(activity, "the standing instructions") { infoScreen.isDDAInfoSuccess }
        info.ddaHeader.performClick()
        assertTrue(shown(info.noDdaEnrolled))
        assertEquals("No direct debit is set up for this account.", info.noDdaEnrolled.text.toString())

        val tran = selectTab(details, 2)
        val tranList = tran.findViewById<RecyclerView>(R.id.tran_rv)
        // One child means one transaction in the default period; its header type is read next.
        waitFor(activity, "the transactions") { tranList.childCount == 1 }
        assertEquals(listOf("DV"), rowTexts(tranList, R.id.item_header_type))
        // The screen loads one month first; the period chip says so.
        assertEquals("Last 1 month", tran.findViewById<TextView>(R.id.chip_text).text.toString())

        val dist = selectTab(details, 3)
        val distList = dist.findViewById<RecyclerView>(R.id.dist_rv)
        // This tab is only checked to load its single row; the row's content is not asserted.
        waitFor(activity, "the distributions") { distList.childCount == 1 }
    }

    @Test
    fun distributionsShowAgainAfterReturningToAccountDetails() {
        // Checks that the distributions tab still shows its row after leaving account details and
        // coming back, when the pager hands back the same fragment instance.
        val details = openAccount("1000012346")
        val first = selectTab(details, 3).findViewById<RecyclerView>(R.id.dist_rv)
        waitFor(activity, "the distributions") { first.childCount == 1 }
        val dist = details.childFragmentManager.findFragmentByTag("f3")

        androidx.navigation.Navigation.findNavController(activity, R.id.nav_host).navigate(R.id.servicingUtcFragment)
        // Back is pressed only after the current fragment is no longer account details, so it
        // returns from the servicing screen.
        waitFor(activity, "the servicing agents") { PortfolioSession.current(activity) !is AccountDetailsMainFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(activity, "account details again") { (PortfolioSession.current(activity) as? AccountDetailsMainFragment)?.view != null }
        val again = PortfolioSession.current(activity) as AccountDetailsMainFragment
        val list = selectTab(again, 3).findViewById<RecyclerView>(R.id.dist_rv)
        // === compares identity: the f3 fragment found after returning is the very object kept
        // before navigating away.
        assertTrue(again.childFragmentManager.findFragmentByTag("f3") === dist)
        waitFor(activity, "the distributions again") { list.childCount == 1 }
    }

    @Test
    fun accountWithoutRecentTransactionsShowsTheEmptyState() {
        val details = openAccount("1000012347")
        val tran = selectTab(details, 2)
        // The wait ends once AppTestSupport.showsEmpty, given the no-result text and the list,
        // reports the empty state.
        waitFor(activity, "the empty state") { AppTestSupport.showsEmpty(tran.findViewById(R.id.no_result_text), tran.findViewById(R.id.tran_rv)) }
        // Empty because the server has none in the period, not because the call failed: no dialog shows
        // but home's servicing-agent review (its radio group), which may come up at any time.
        val others = ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<View>(R.id.sa_radio_group) == null }
        assertEquals(emptyList<String>(), others.map { it.findViewById<TextView>(R.id.text)?.text.toString() })
    }

    @Test
    fun servicingAgentsListedAndCalled() {
        PortfolioSession.openFromDrawer(activity, "Servicing Agent")
        // The list is read only once both agents are laid out; rowTexts then gives their names in
        // list order.
        waitFor(activity, "the agents") { activity.findViewById<RecyclerView>(R.id.rv_servicing_utc)?.childCount == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.rv_servicing_utc)
        assertEquals(listOf("Farah Lim", "Kumar Raj"), rowTexts(list, R.id.agent_name))

        list.getChildAt(0).findViewById<View>(R.id.contact_call).performClick()
        // nextStartedActivity returns the intent the call button fired; ACTION_DIAL with a tel:
        // URI hands the number to the dialer instead of placing the call.
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:+0120000101", call.data.toString())
    }

    @Test
    fun pendingTaskOpensTheInProcessTransaction() {
        activity.findViewById<View>(R.id.btnPendTask).performClick()
        // floatTran must be both shown and hold a click listener before it is clicked; if it were
        // clicked without a listener, performClick would do nothing.
        waitFor(activity, "the in-process task") { activity.findViewById<View>(R.id.floatTran).let { shown(it) && it.hasOnClickListeners() } }
        activity.findViewById<View>(R.id.floatTran).performClick()

        waitFor(activity, "the in-process transaction") {
            // The in-process list may not exist until its screen opens, hence the null check
            // inside the wait.
            val list = activity.findViewById<RecyclerView>(R.id.floatTranRv)
            list != null && rowTexts(list, R.id.txtAcc) == listOf("1000012345")
        }
        val list = activity.findViewById<RecyclerView>(R.id.floatTranRv)
        assertEquals(listOf("RM 500.00"), rowTexts(list, R.id.txtAmount))
    }

    @Test
    fun eStatementListedDownloadedAndShown() {
        PortfolioSession.openFromDrawer(activity, "e-Statements")
        // The expected row is last month in English short form, so a run in any March expects Feb
        // of the same year, and a run in January expects Dec of the year before, because
        // minusMonths crosses the year.
        val month = YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH))
        waitFor(activity, "the statement of $month") {
            rowTexts(activity.findViewById(R.id.rvStmt), R.id.txtStmtDate) == listOf(month)
        }
        val list = activity.findViewById<RecyclerView>(R.id.rvStmt)
        // One month is listed first; the period chip says so.
        assertEquals("Last 1 month", PortfolioSession.current(activity)!!.requireView().findViewById<TextView>(R.id.chip_text).text.toString())

        // The date text carries a ClickableSpan instead of a listener on the view, so the test
        // fetches the span and calls onClick itself; single throws if there is not exactly one
        // span.
        val link = list.getChildAt(0).findViewById<TextView>(R.id.txtStmtDate)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        // The viewer's Save gets its listener once the file is loaded.
        waitFor(activity, "the statement viewer") {
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_save)?.hasOnClickListeners() == true
        }
        val viewer = ShadowDialog.getLatestDialog()

        // The viewer's file sits in app_temp beside filesDir. It is read as ISO-8859-1, so every
        // byte maps to one character and the binary PDF reads without decoding errors.
        val file = File(activity.filesDir.parent, "app_temp/doc.pdf")
        val pdf = file.readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF-"))
        assertTrue(pdf.contains("Monthly Statement $month"))
        // The server's statement is one page.
        assertEquals(1, AppTestSupport.pdfPages(viewer.findViewById(R.id.pdf_viewer)))

        viewer.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("File saved successfully", ShadowToast.getTextOfLatestToast())
        // The saved copy is found in Downloads by the prefix Statement_UT_ plus last month as
        // yyyyMM; single fails on zero or several matches. The byte comparison then shows Save
        // copied the viewed file unchanged.
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()!!
            .single { it.name.startsWith("Statement_UT_" + YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMM"))) }
        assertTrue(file.readBytes().contentEquals(saved.readBytes()))
    }
}
