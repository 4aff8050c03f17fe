/*
 * Drives the unit trust and PRS account-opening screens, and PRS registration, through the running
 * app and checks each outcome against the server's data. Each test logs in through start(), which
 * records the TxnDriver so tearDown can finish it. The helpers walk the listing, agent, entry and
 * payment screens in order, and on each screen they wait for the lists the server fills before
 * opening a dropdown. New accounts are found by counting the user's accounts before the flow and
 * keeping only those added after that count. Payment is completed through GatewayApi.markPaid, and
 * the test then waits for the done screen's polling to show the result.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import android.widget.CheckBox
import com.google.gson.JsonObject
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import androidx.core.os.bundleOf
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountListingBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountDoneBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountEntryBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountListingBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountPaymentBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountPrsDoneBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountPrsEntryBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountPrsListingBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountPrsPaymentBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountPrsSaBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountSaBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentPrsRegAcceptanceBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentPrsRegDoneBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentPrsRegEssentialBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentPrsRegTncBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.server.GatewayApi

/** The open-account jobs through the running app and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccountJobsTest {

    /**
     * Set by start() and finished in tearDown. It stays null if a test fails before logging in,
     * and the ?. in tearDown allows for that.
     */
    private var driver: TxnDriver? = null

    @After
    fun tearDown() {
        // Runs after every test, pass or fail, so a driver left mid-flow is still finished.
        driver?.finish()
    }

    /**
     * Each test calls this once. A second call would replace the recorded driver, and only the
     * last one would be finished.
     */
    private fun start(loginId: String, password: String): TxnDriver =
        TxnDriver(loginId, password).also { driver = it }

    /**
     * Returns the accounts added since the count `before` was taken, assuming the server appends
     * new accounts at the end. With before = 3 and four accounts now, only index 3 comes back; if
     * the count has not grown, the list is empty.
     */
    private fun newAccounts(d: TxnDriver, loginId: String, before: Int): List<JsonObject> {
        val accounts = d.server.data().accounts(d.server.data().user(loginId))
        return (before until accounts.size()).map { accounts[it].asJsonObject }
    }

    /** Fund list -> servicing agent (none) -> details: the UT entry screen of the named fund. */
    private fun openUtEntry(d: TxnDriver, fundName: String): OpenAccountEntryFragment {
        // Navigates straight to the fund listing; from there the flow follows the app's own Next
        // buttons.
        d.navigate(R.id.openacclistingFragment)
        val listing = d.waitForScreen<OpenAccountListingFragment>(R.id.openacclistingFragment)
        d.clickRow(FragmentOpenAccountListingBinding.bind(listing.requireView()).openacclist, fundName)

        val sa = d.waitForScreen<OpenAccountSAFragment>(R.id.openaccsaFragment)
        val saViews = FragmentOpenAccountSaBinding.bind(sa.requireView())
        // The user's own agents fill the agent dropdown once Agent/OpenAccSAInit has answered.
        d.waitFor("agent list") { sa.agentDDList.isNotEmpty() }
        d.click(saViews.radioNo)
        d.click(saViews.footer.tabfooter2)

        val entry = d.waitForScreen<OpenAccountEntryFragment>(R.id.openaccentryFragment)
        val views = FragmentOpenAccountEntryBinding.bind(entry.requireView())
        // Callers open the bank dropdown next, so the entry screen is returned only once its bank
        // list has arrived.
        d.waitFor("bank accounts") { entry.bankList.isNotEmpty() }
        return entry
    }

    /** Money Market, 500.00 from the user's bank, paid by FPX: up to the done screen. */
    private fun openUtToDoneScreen(d: TxnDriver): OpenAccountDoneFragment {
        val entry = openUtEntry(d, "Money Market")
        val views = FragmentOpenAccountEntryBinding.bind(entry.requireView())
        // The bank account list is already filled, because openUtEntry waited for it.
        d.click(views.ddBankAcc)
        d.pickFromDropdown("5140 1234 5678")
        // The amount is set straight into the field; the entry screen reads it when Next is
        // tapped, as the empty-amount test shows.
        views.txtInvestAmt.setText("500.00")
        d.click(views.footer.tabfooter3)

        val payment = d.waitForScreen<OpenAccountPaymentFragment>(R.id.openaccpaymentFragment)
        val pay = FragmentOpenAccountPaymentBinding.bind(payment.requireView())
        // The bank dropdown opens only once Account/GetFPXBankDDL has answered.
        d.waitFor("FPX banks") { pay.cardBank.ddBankName.hasOnClickListeners() }
        d.click(pay.cardBank.ddBankName)
        d.pickFromDropdown("Stand-in Bank Berhad")
        // Only the declarations that are shown get ticked; a hidden box is left as it is.
        listOf<CheckBox>(pay.chkProductHighlight, pay.chkPropectus, pay.chkDisclosure, pay.chkTermsandCond)
            .filter { it.isShown }.forEach { it.isChecked = true }
        d.idle()
        d.click(pay.footer.tabfooter3)
        return d.waitForScreen<OpenAccountDoneFragment>(R.id.openaccdoneFragment)
    }

    /** The purchase the new account was opened with is paid on the gateway. */
    private fun payOpeningPurchase(d: TxnDriver, before: Int) =
        assertTrue(GatewayApi.markPaid(d.server,
            newAccounts(d, "alice", before)[0].getAsJsonArray("transactions")[0].asJsonObject["tranRef"].asString))

    @Test
    fun openUtAccount_paidAccountShowsInTheAccountListing() {
        val d = start("alice", "Passw0rd!")
        // The count is taken before the flow so that newAccounts can tell the opened account from
        // the existing ones.
        val before = d.server.data().accounts(d.server.data().user("alice")).size()

        val done = openUtToDoneScreen(d)
        val opened = newAccounts(d, "alice", before)
        // Exactly one new account is expected; a doubled submit would show up here as two.
        assertEquals(1, opened.size)
        assertEquals("UT", opened[0]["scheme"].asString)
        assertEquals("FUND01", opened[0]["fundCode"].asString)
        // The opening purchase is the account's first transaction.
        val sale = opened[0].getAsJsonArray("transactions")[0].asJsonObject
        assertEquals(500.0, sale["amount"].asDouble, 0.001)
        // Nobody has paid yet: the purchase waits for the payment.
        assertEquals("PENDING", sale["status"].asString)

        // The customer pays on the gateway page; the done screen's polling then shows the receipt.
        assertTrue(GatewayApi.markPaid(d.server, sale["tranRef"].asString))
        val doneViews = FragmentOpenAccountDoneBinding.bind(done.requireView())
        // The receipt is laid out under the loading page; the poll that reads COMPLETED hides the latter.
        d.waitFor("the paid receipt") { done.paymentStatus == "COMPLETED" && doneViews.loadingpage.root.visibility == View.GONE }
        // The server's record of the purchase must agree with what the done screen showed.
        assertEquals("COMPLETED", opened[0].getAsJsonArray("transactions")[0].asJsonObject["status"].asString)

        // The cash account listing shows the new account.
        d.navigate(R.id.accountListingFragment, bundleOf("backup_scheme" to AppConstants.AccListingScheme.CASH.scheme))
        val listing = d.waitForScreen<AccountListingFragment>(R.id.accountListingFragment)
        // With click = false the row holding the new account number is looked for but left
        // untapped.
        d.clickRow(FragmentAccountListingBinding.bind(listing.requireView()).rvScheme, opened[0]["accountNo"].asString, click = false)
    }

    @Test
    fun openUtAccount_receiptThatCannotBeSavedShowsAnError() {
        val d = start("alice", "Passw0rd!")
        val before = d.server.data().accounts(d.server.data().user("alice")).size()
        val done = openUtToDoneScreen(d)
        val views = FragmentOpenAccountDoneBinding.bind(done.requireView())
        // Pays only after the done screen is bound; the wait below then sees the poll pick up
        // COMPLETED.
        payOpeningPurchase(d, before)
        d.waitFor("the paid receipt") { done.paymentStatus == "COMPLETED" && views.loadingpage.root.visibility == View.GONE }

        // Taps the receipt button in a state where the receipt cannot be written, so the done
        // screen must record a failed download.
        d.tapReceiptThatCannotBeSaved(views.footer.tabfooter2)
        assertFalse(done.downloadSuccess)
    }

    @Test
    fun utEntry_emptyAmountIsCaughtByTheScreen() {
        val d = start("alice", "Passw0rd!")
        val entry = openUtEntry(d, "Money Market")
        val views = FragmentOpenAccountEntryBinding.bind(entry.requireView())
        d.click(views.ddBankAcc)
        d.pickFromDropdown("5140 1234 5678")

        // Taps Next with the amount left empty.
        d.click(views.footer.tabfooter3)

        // These checks run right after the tap, with no wait, so the empty amount is caught on the
        // screen itself. The screen marks the field, shows its error label and keeps the user on
        // the entry screen.
        assertNotNull(views.lblInvestAmt.error)
        assertEquals(View.VISIBLE, views.lblError.visibility)
        assertEquals(R.id.openaccentryFragment, d.currentDestination())
    }

    @Test
    fun utEntry_amountBelowTheFundMinimumIsRefused() {
        val d = start("alice", "Passw0rd!")
        val before = d.server.data().accounts(d.server.data().user("alice")).size()
        val entry = openUtEntry(d, "Growth Equity")
        val views = FragmentOpenAccountEntryBinding.bind(entry.requireView())
        d.click(views.ddBankAcc)
        d.pickFromDropdown("5140 1234 5678")
        // 50.00 is below this fund's minimum, which the refusal text awaited below confirms.
        views.txtInvestAmt.setText("50.00")

        d.click(views.footer.tabfooter3)
        // The refusal arrives as dialog text, so the test waits for it instead of asserting at
        // once.
        d.waitFor("the refusal") { d.dialogText()?.contains("below the minimum amount") == true }

        assertEquals(R.id.openaccentryFragment, d.currentDestination())
        // A refused amount must leave no new account on the server.
        assertTrue(newAccounts(d, "alice", before).isEmpty())
    }

    /** PRS Growth with no consultant, 200.00 from the user's bank, paid by FPX: up to the done screen. */
    private fun openPrsToDoneScreen(d: TxnDriver): OpenAccountPRSDoneFragment {
        // Follows the same path as the UT flow but through the PRS screens, ending with 200.00
        // paid from the same bank account.
        d.navigate(R.id.openaccprslistingFragment)
        val listing = d.waitForScreen<OpenAccountPRSListingFragment>(R.id.openaccprslistingFragment)
        d.clickRow(FragmentOpenAccountPrsListingBinding.bind(listing.requireView()).openacclist, "PRS Growth")

        val sa = d.waitForScreen<OpenAccountPRSSAFragment>(R.id.openaccprssaFragment)
        val saViews = FragmentOpenAccountPrsSaBinding.bind(sa.requireView())
        d.waitFor("agent list") { sa.agentDDList.isNotEmpty() }
        // No consultant under the default option: the screen asks Agent/PrepareScreen for its rules.
        d.clickAndAwaitLoading(saViews.radioNo, "screen rules")
        d.click(saViews.footer.tabfooter2)

        val entry = d.waitForScreen<OpenAccountPRSEntryFragment>(R.id.openaccprsentryFragment)
        val views = FragmentOpenAccountPrsEntryBinding.bind(entry.requireView())
        d.waitFor("bank accounts") { entry.bankList.isNotEmpty() }
        d.click(views.ddBankAcc)
        d.pickFromDropdown("5140 1234 5678")
        views.txtInvestAmt.setText("200.00")
        d.click(views.footer.tabfooter3)

        val payment = d.waitForScreen<OpenAccountPRSPaymentFragment>(R.id.openaccprspaymentFragment)
        val pay = FragmentOpenAccountPrsPaymentBinding.bind(payment.requireView())
        d.waitFor("FPX banks") { pay.cardBank.ddBankName.hasOnClickListeners() }
        d.click(pay.cardBank.ddBankName)
        d.pickFromDropdown("Stand-in Bank Berhad")
        // The PRS payment screen has three declarations and no disclosure box; hidden ones are
        // left alone.
        listOf<CheckBox>(pay.chkProductHighlight, pay.chkPropectus, pay.chkTermsandCond)
            .filter { it.isShown }.forEach { it.isChecked = true }
        d.idle()
        d.click(pay.footer.tabfooter3)
        return d.waitForScreen<OpenAccountPRSDoneFragment>(R.id.openaccprsdoneFragment)
    }

    @Test
    fun openPrsAccount_newPrsAccountWaitsForItsFirstContribution() {
        val d = start("alice", "Passw0rd!")
        val before = d.server.data().accounts(d.server.data().user("alice")).size()
        // Only the server's data is checked here, so the returned done screen is not used.
        openPrsToDoneScreen(d)
        val opened = newAccounts(d, "alice", before)
        assertEquals(1, opened.size)
        assertEquals("PRS", opened[0]["scheme"].asString)
        assertEquals("FUND06", opened[0]["fundCode"].asString)
        // A PRS account is active only once its first contribution is paid.
        assertEquals("P", opened[0]["status"].asString)
        // The first contribution stays PENDING because this test never calls GatewayApi.markPaid.
        assertEquals("PENDING", opened[0].getAsJsonArray("transactions")[0].asJsonObject["status"].asString)
    }

    @Test
    fun openPrsAccount_receiptThatCannotBeSavedShowsAnError() {
        val d = start("alice", "Passw0rd!")
        val before = d.server.data().accounts(d.server.data().user("alice")).size()
        val done = openPrsToDoneScreen(d)
        val views = FragmentOpenAccountPrsDoneBinding.bind(done.requireView())
        payOpeningPurchase(d, before)
        d.waitFor("the paid receipt") { done.paymentStatus == "COMPLETED" && views.loadingpage.root.visibility == View.GONE }

        d.tapReceiptThatCannotBeSaved(views.footer.tabfooter2)
        assertFalse(done.downloadSuccess)
    }

    /**
     * On the PRS registration acceptance screen: waits for the member's details, asks for a PAC, types the one
     * the stand-in issued, ticks the declarations and submits.
     */
    private fun acceptAndSubmitPrsRegistration(d: TxnDriver, memberName: String) {
        val acceptance = d.waitForScreen<PRSRegAcceptanceFragment>(R.id.prsRegAcceptanceFragment)
        val acc = FragmentPrsRegAcceptanceBinding.bind(acceptance.requireView())
        // Waits until the member's name matches, which shows the details have loaded, before a PAC
        // is requested.
        d.waitFor("member details") { acc.txtName.text.toString() == memberName }
        d.click(acc.pacOtp.requestPacButton)
        // The serial number appears once the PAC has been issued.
        d.waitFor("PAC") { acc.pacOtp.txtSerialNo.isShown }
        // The PAC goes to the phone; the stand-in keeps the ones it issued in its data.
        val issued = d.server.data().root().getAsJsonArray("issuedPacs")
        // The newest PAC is the last entry of issuedPacs; an empty array fails here.
        val pac = issued[issued.size() - 1].asJsonObject["pac"].asString
        listOf(acc.pacOtp.pacEntry1, acc.pacOtp.pacEntry2, acc.pacOtp.pacEntry3, acc.pacOtp.pacEntry4,
            acc.pacOtp.pacEntry5, acc.pacOtp.pacEntry6, acc.pacOtp.pacEntry7, acc.pacOtp.pacEntry8)
            .forEachIndexed { i, box -> box.setText(pac[i].toString()) }
        // Ticks every checkbox on the screen, whether or not it is shown.
        checkAll(acc.root)
        d.idle()
        // Submits; the caller waits for whatever screen or dialog follows.
        d.click(acc.actionButtons.tabfooter3)
    }

    @Test
    fun prsRegistration_memberIdIsShownAndThePrsAccountIsListed() {
        val d = start("bob", "Secr3t!Pass")
        // Before the flow the stored registration id is 0, so the user is not yet registered.
        assertEquals(0, LoginInfoPreference(d.activity).getCustomerRegID())
        val before = d.server.data().accounts(d.server.data().user("bob")).size()
        d.navigate(R.id.prsRegTncFragment)

        val tnc = d.waitForScreen<PRSRegTncFragment>(R.id.prsRegTncFragment)
        val tncViews = FragmentPrsRegTncBinding.bind(tnc.requireView())
        // The agreement must be accepted before Next leads on to the essential-details screen.
        tncViews.tncAcceptCheck.isChecked = true
        d.click(tncViews.actionButtons.tabfooter2)

        val essential = d.waitForScreen<PRSRegEssentialFragment>(R.id.prsRegEssentialFragment)
        val essViews = FragmentPrsRegEssentialBinding.bind(essential.requireView())
        // Ticks every declaration on the essential-details screen before Next.
        checkAll(essViews.root)
        d.idle()
        d.click(essViews.actionButtons.tabfooter2)

        acceptAndSubmitPrsRegistration(d, "Bob Lee")

        val done = d.waitForScreen<PRSRegDoneFragment>(R.id.prsRegDoneFragment)
        // The server assigns the registration id, and the done screen shows it as the reference
        // number.
        val regId = d.server.data().user("bob")["customerRegisterId"].asInt
        assertTrue(regId != 0)
        assertEquals(regId.toString(), FragmentPrsRegDoneBinding.bind(done.requireView()).txtRefNo.text.toString())
        // Submitting uses up the PAC, so the server's list of issued PACs is empty afterwards.
        assertEquals(0, d.server.data().root().getAsJsonArray("issuedPacs").size())
        assertFalse(d.server.data().user("bob")["ppaAccount"].asString.isEmpty())
        // The registration opens the member's PRS account in the default-option fund for his age.
        val opened = newAccounts(d, "bob", before)
        assertEquals(1, opened.size)
        assertEquals("PRS", opened[0]["scheme"].asString)
        assertEquals("FUND06", opened[0]["fundCode"].asString)

        // The third footer tab on the done screen leads to the PRS fund listing.
        d.click(FragmentPrsRegDoneBinding.bind(done.requireView()).actionButtons.tabfooter3)
        val listing = d.waitForScreen<OpenAccountPRSListingFragment>(R.id.openaccprslistingFragment)
        val list = FragmentOpenAccountPrsListingBinding.bind(listing.requireView()).openacclist
        // While no adapter is set, the item count is taken as 0, so the wait goes on until funds
        // are listed.
        d.waitFor("PRS funds") { (list.adapter?.itemCount ?: 0) > 0 }

        // Back home, the PRS card now opens the member's PRS accounts (not the PRS registration offer).
        d.click(d.activity.findViewById(R.id.imgBackBtn))
        val home = d.waitForScreen<HomeFragment>(R.id.homeFragment)
        // The PRS card is tapped only after the home screen has filled its holdings value.
        d.waitFor("the home screen holdings") {
            home.requireView().findViewById<android.widget.TextView>(R.id.portfolioHoldingsValue).text.isNotEmpty()
        }
        d.click(home.requireView().findViewById(R.id.cardPrsScheme))
        val accounts = d.waitForScreen<AccountListingFragment>(R.id.accountListingFragment)
        val accViews = FragmentAccountListingBinding.bind(accounts.requireView())
        // The account has no units until its first contribution, so the default filter (accounts with units) hides it.
        d.waitFor("the PRS account list") { AppTestSupport.showsEmpty(accViews.noResultText, accViews.rvScheme) }

        // To show all accounts: open the filter dialog, choose from its spinner, then search.
        d.click(accViews.btnSchemeFilter)
        d.click(d.inShownDialog<View>(R.id.filter_accounts_dropdown).findViewById(R.id.customSpn))
        d.pickFromDropdown("All accounts")
        d.click(d.inShownDialog<View>(R.id.btn_search))
        d.waitFor("all PRS accounts") { accViews.rvScheme.isShown }
        d.clickRow(accViews.rvScheme, opened[0]["accountNo"].asString, click = false, minRows = 1)
    }

    @Test
    fun prsRegistration_underAgeMemberIsRefused() {
        val d = start("bob", "Secr3t!Pass")
        // Bob is seventeen in this run.
        d.server.data().user("bob").addProperty("dateOfBirth",
            java.time.LocalDate.now().minusYears(17).atStartOfDay().toString())
        // Goes straight to the acceptance screen, skipping the terms and essential-details
        // screens.
        d.navigate(R.id.prsRegAcceptanceFragment)

        acceptAndSubmitPrsRegistration(d, "Bob Lee")
        // The app shows the text its status table has for the server's refusal code.
        val refusal = "You must be 18 or older to register for PRS."
        d.waitFor("the refusal") { d.dialogText()?.contains(refusal) == true }

        // After the refusal the user stays on the acceptance screen, with no registration id on
        // the server or in the app's stored login info.
        assertEquals(R.id.prsRegAcceptanceFragment, d.currentDestination())
        assertEquals(0, d.server.data().user("bob")["customerRegisterId"].asInt)
        assertEquals(0, LoginInfoPreference(d.activity).getCustomerRegID())
    }

    /**
     * Walks the view tree depth first. It ticks each CheckBox and recurses into each ViewGroup;
     * other views are ignored, and visibility is not checked.
     */
    private fun checkAll(view: View) {
        if (view is CheckBox) {
            view.isChecked = true
        } else if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) checkAll(view.getChildAt(i))
        }
    }
}
