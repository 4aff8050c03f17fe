/*
 * Drives the logged-in app through Robolectric to check vouchers, EPF consent and promotion pages
 * against a server whose JSON state the tests read back. Each test gets a fresh server and a home
 * screen reached by logging in as alice in @Before, and then clicks through real views. Loads
 * finish asynchronously, so helpers wait with idleUntil until the expected fragment or rows
 * appear, and only then read text or server records. A click that starts an activity is caught
 * with awaitStarted, and Robolectric.buildActivity turns the returned Intent into a running
 * screen.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppTestSupport.awaitStarted
import my.com.calledor.CIFMobileApp.AppTestSupport.currentFragment
import my.com.calledor.CIFMobileApp.AppTestSupport.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/** Engagement jobs: e-vouchers, EPF consent and the web pages, opened from the drawer and the pending tasks. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so every row of the lists is laid out.
@Config(qualifiers = "w411dp-h2400dp")
class EngagementJobsTest {

    /**
     * Replaced for each test in logInToHome; the voucher and consent checks read alice's records
     * from its data().
     */
    private lateinit var server: StandInServer
    private lateinit var main: MainActivity

    @Before
    fun logInToHome() {
        // Created before logging in, so every test starts from the same server state.
        server = AppTestSupport.freshServer()
        // first takes the MainActivity out of the pair that logInToHome returns.
        main = AppTestSupport.logInToHome("alice", "Passw0rd!").first
    }

    /**
     * Waits until the fragment current in hostId is of type T, then casts it; the reified T lets
     * the check use the runtime class, and its simple name labels the wait.
     */
    private inline fun <reified T : Fragment> awaitScreen(activity: FragmentActivity, hostId: Int): T {
        idleUntil(what = T::class.java.simpleName) { currentFragment(activity, hostId) is T }
        return currentFragment(activity, hostId) as T
    }

    /**
     * Reads only the rows the RecyclerView has laid out as children, which is why the class asks
     * for a tall screen.
     */
    private fun voucherTitles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.voucherTitle).text.toString() }

    /**
     * Passes once the selected tab's text equals tab, the list is shown and its titles match in
     * any order, because both sides are sorted; Coffee Treat then Bookstore RM20 matches either
     * row order.
     */
    private fun awaitVouchers(screen: VoucherActivity, tab: String, titles: List<String>): RecyclerView {
        val fragment = awaitScreen<VoucherMainFragment>(screen, R.id.nav_voucher)
        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.voucherTab)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.voucherRV)
        idleUntil(what = "the $tab vouchers $titles") {
            tabs.getTabAt(tabs.selectedTabPosition)?.text == tab && list.isShown && voucherTitles(list).sorted() == titles.sorted()
        }
        return list
    }

    /**
     * Finds the voucher in the vouchers object under the key alice; first throws if no record has
     * that rewardID.
     */
    private fun voucherStatus(id: String) = server.data().root().getAsJsonObject("vouchers").getAsJsonArray("alice")
        .map { it.asJsonObject }.first { it.get("rewardID").asString == id }.get("redemptionStatus").asString

    @Test
    fun voucherRedeemedMovesToHistoryAndOpensTheMerchantPage() {
        PortfolioSession.openFromDrawer(main, "e-Vouchers")
        // The drawer entry starts VoucherActivity, so the voucher screens run in their own
        // activity built from that Intent.
        val screen = Robolectric.buildActivity(VoucherActivity::class.java, awaitStarted(main, VoucherActivity::class.java)).setup().get()
        val active = awaitVouchers(screen, "Active", listOf("Coffee Treat", "Bookstore RM20"))

        // Clicks by title rather than by position, because the row order is not asserted.
        active.getChildAt(voucherTitles(active).indexOf("Coffee Treat")).performClick()
        val detail = awaitScreen<VoucherDetailFragment>(screen, R.id.nav_voucher).requireView()
        assertEquals("One regular coffee at any partner cafe.", detail.findViewById<TextView>(R.id.txtVoucherDescription).text.toString())
        detail.findViewById<View>(R.id.btnRedeem).performClick()
        // The detail screen asks for confirmation, and the merchant page appears only after it is
        // accepted.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnok).performClick() // Proceed

        val merchant = awaitScreen<VoucherMerchantFragment>(screen, R.id.nav_voucher).requireView()
        // The test expects the server record to read REDEEMED by the time the merchant fragment
        // shows.
        assertEquals("REDEEMED", voucherStatus("101"))
        val page = merchant.findViewById<WebView>(R.id.voucherMerchantContainer)
        // The shadow WebView records the URL it was asked to load instead of loading it.
        assertEquals("https://mobile-web.example/PPMOWeb/Reward/Index", shadowOf(page).lastLoadedUrl)

        merchant.findViewById<View>(R.id.btnClose).performClick()
        // Closing returns to the list on the History tab, where the redeemed voucher now sits
        // beside Cinema Pass.
        awaitVouchers(screen, "History", listOf("Coffee Treat", "Cinema Pass"))
    }

    /** From the pending tasks, opens the EPF consent screen and the review of the one pending consent. */
    private fun reviewPendingConsent(): Pair<EPFConsentMainActivity, View> {
        main.findViewById<View>(R.id.btnPendTask).performClick()
        // The task row must be both shown and clickable before it is clicked, since the pending
        // tasks load after the button press.
        idleUntil(what = "the EPF consent task") { main.findViewById<View>(R.id.epfConsent)?.let { it.isShown && it.hasOnClickListeners() } == true }
        main.findViewById<View>(R.id.epfConsent).performClick()
        val screen = Robolectric.buildActivity(EPFConsentMainActivity::class.java, awaitStarted(main, EPFConsentMainActivity::class.java))
            .setup().get()
        // childCount falls back to 0 while the fragment, its view or the container is still
        // absent.
        idleUntil(what = "the pending consent") {
            (currentFragment(screen, R.id.nav_epf_consent)?.view?.findViewById<ViewGroup>(R.id.ln_epf_approve)?.childCount ?: 0) > 0
        }
        // The first card is the one pending consent in the server data, checked by its reference
        // EC0001.
        val card = currentFragment(screen, R.id.nav_epf_consent)!!.requireView().findViewById<ViewGroup>(R.id.ln_epf_approve).getChildAt(0)
        assertEquals("EC0001", card.findViewById<TextView>(R.id.txtRefNo).text.toString())
        card.performClick()
        val review = awaitScreen<EPFConsentReviewFragment>(screen, R.id.nav_epf_consent).requireView()
        assertEquals("RM 3,000.00", review.findViewById<TextView>(R.id.txtEPFAmount).text.toString())
        // Both are returned so callers can act in the review and then watch the list in the same
        // activity.
        return screen to review
    }

    /** Confirms the result dialog and waits until the list shows no pending consent. */
    private fun closeResultAndSeeNoPending(screen: EPFConsentMainActivity, title: String) {
        // dialogText being non-null shows a dialog is up before its title is read.
        idleUntil(what = "the $title dialog") { AppTestSupport.dialogText() != null && ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title).text == title }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnok).performClick()
        // Passes only when the list fragment is back and showsEmpty holds for the no-record layout
        // against the approval container.
        idleUntil(what = "the empty pending list") {
            val list = currentFragment(screen, R.id.nav_epf_consent)
            list is EPFConsentMainFragment &&
                AppTestSupport.showsEmpty(list.view?.findViewById(R.id.ln_no_record_layout), list.view?.findViewById(R.id.ln_epf_approve))
        }
    }

    /**
     * The first consent of alice, the one these tests review.
     */
    private fun consentStatus() = server.data().user("alice").getAsJsonArray("epfConsents")[0].asJsonObject.get("status").asString

    @Test
    fun approvedConsentLeavesThePendingList() {
        val (screen, review) = reviewPendingConsent()
        val approve = review.findViewById<View>(R.id.tabfooter2)
        review.findViewById<View>(R.id.chkEpfAck).performClick()
        assertFalse(approve.isEnabled) // both boxes are needed
        // Ticking the agreement as well enables the approve footer.
        review.findViewById<View>(R.id.chkEpfAgreement).performClick()
        approve.performClick()

        closeResultAndSeeNoPending(screen, "Approved")
        // The decision reaches the server record, not only the list.
        assertEquals("APPROVED", consentStatus())
    }

    @Test
    fun rejectedConsentLeavesThePendingListAfterConfirming() {
        val (screen, review) = reviewPendingConsent()
        // tabfooter1 rejects, and unlike approving it asks for confirmation first.
        review.findViewById<View>(R.id.tabfooter1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnok).performClick() // Confirm

        closeResultAndSeeNoPending(screen, "Rejected")
        assertEquals("REJECTED", consentStatus())
    }

    @Test
    fun bannerOpensTheReviewOfItsOwnConsentOnly() {
        // A second pending consent, listed after the first
        val consents = server.data().user("alice").getAsJsonArray("epfConsents")
        // deepCopy leaves EC0001 untouched; the copy differs only in id and amount, so the amount
        // shown tells which consent opened: 1500.0 is shown as RM 1,500.00.
        consents.add(consents[0].deepCopy().asJsonObject.apply { addProperty("id", "EC0002"); addProperty("amount", 1500.0) })
        // Carries the extras a banner tap sends; fromBanner is the string "true", not a boolean.
        val banner = Intent(main, EPFConsentMainActivity::class.java).putExtra("fromBanner", "true").putExtra("epfconsentID", "EC0002")
        val screen = Robolectric.buildActivity(EPFConsentMainActivity::class.java, banner).setup().get()
        // The activity goes straight to the review of EC0002 without any click.
        val review = awaitScreen<EPFConsentReviewFragment>(screen, R.id.nav_epf_consent).requireView()
        assertEquals("RM 1,500.00", review.findViewById<TextView>(R.id.txtEPFAmount).text.toString())

        // Back leads to the list, not to another review
        screen.findViewById<View>(R.id.imgBackBtn).performClick()
        // Two cards, EC0001 and the copy, show that the full list loaded.
        idleUntil(what = "the consent list") {
            (currentFragment(screen, R.id.nav_epf_consent)?.view?.findViewById<ViewGroup>(R.id.ln_epf_approve)?.childCount ?: 0) == 2
        }
    }

    @Test
    fun promotionFromTheDrawerLoadsItsPageAndSignsIn() {
        PortfolioSession.openFromDrawer(main, "Promotion")
        // Promotion opens as a WebViewFragment inside MainActivity's nav_host, not as a new
        // activity.
        val web = awaitScreen<WebViewFragment>(main, R.id.nav_host).requireView().findViewById<WebView>(R.id.web_view)
        val url = "https://mobile-web.example/PPMOWeb/Login/Index"
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // The stand-in serves the page with the sign-in function the app calls when it has loaded.
        val page = (URL(url).openConnection() as HttpsURLConnection).run { assertEquals(200, responseCode); inputStream.reader().readText() }
        // Fetched over HTTPS straight from the server, since the shadow WebView never runs the
        // page's script.
        assertTrue(page.contains("function loginAjax(token, page, action, kind)"))
        // Called by hand because the shadow WebView never finishes a load; the client then loads a
        // javascript: URL.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        // The pattern needs a non-empty quoted token and the fixed page, action and kind
        // arguments; the actual URL is the failure message.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.matches(Regex("javascript:loginAjax\\(\"[^\"]+\", \"promotion\", \"index\", \"ppmo\"\\);")))
    }

    @Test
    fun promotionSignsInWithTheSessionTokenWhenNoOnceTokenIsStored() {
        // With an empty once-token the sign-in must still receive a non-empty token, which the
        // same pattern checks.
        AppPreference(main).SetOnceToken("")
        PortfolioSession.openFromDrawer(main, "Promotion")
        val web = awaitScreen<WebViewFragment>(main, R.id.nav_host).requireView().findViewById<WebView>(R.id.web_view)
        val url = "https://mobile-web.example/PPMOWeb/Login/Index"
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.matches(Regex("javascript:loginAjax\\(\"[^\"]+\", \"promotion\", \"index\", \"ppmo\"\\);")))
    }
}
