/*
 * Drives the unit trust and PRS top-up flows from the home screen's Top Up tab and checks the
 * app's result and receipt against the server's sales. The helpers enter the account, bank and
 * amount, pay with an FPX bank, and stop once the done screen holds a payment token. The user's
 * newest sale is taken to be the one just made. Payment is then completed through
 * GatewayApi.markPaid or abandoned with the loading page's abort button, and the tests check the
 * result page, the sale's status on the server and the receipt PDF in the app's temp directory.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.google.gson.JsonObject
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpDoneBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPaymentBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsDoneBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsEntryBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsPaymentBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.GatewayApi
import java.io.File

/** The top-up jobs from the home screen's bottom bar, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TopUpJobsTest {

    private var driver: TxnDriver? = null

    @After
    fun tearDown() {
        // Finishes the driver after every test, pass or fail; does nothing if start() was never
        // called.
        driver?.finish()
    }

    /**
     * Every test here uses the same login, and the driver is recorded for tearDown.
     */
    private fun start(): TxnDriver = TxnDriver("alice", "Passw0rd!").also { driver = it }

    /** Home -> Top Up: the UT entry screen with the account and bank picked and the amount typed. */
    private fun enterUtTopUp(d: TxnDriver, account: String, amount: String): FragmentTopUpEntryBinding {
        d.bottomBar(R.drawable.tab_top_up_selector, R.id.topupentryFragment)
        val entry = d.waitForScreen<TopUpEntryFragment>(R.id.topupentryFragment)
        val views = FragmentTopUpEntryBinding.bind(entry.requireView())
        d.waitFor("accounts") { entry.paiAccountList.isNotEmpty() }
        d.click(views.ddFundAcc)
        d.pickFromDropdown(account)
        // The bank is picked only after the account card shows the chosen account number, which
        // means its details have arrived.
        d.waitFor("account details") { views.cardFullFundScheme.fundAccount.text.contains(account) }
        // The bank dropdown opens only once the user's bank accounts have come.
        d.waitFor("bank accounts") { entry.ddBankList.isNotEmpty() }
        d.click(views.ddBankAcc)
        d.pickFromDropdown("5140 1234 5678")
        views.txtInvestAmt.setText(amount)
        // The confirmation box must be ticked before Next, which is the second footer tab on this
        // screen.
        views.chkConfirm.isChecked = true
        d.click(views.footer.tabfooter2)
        // The binding is returned so a caller can inspect the entry screen when Next is refused.
        return views
    }

    /** The payment screen: an FPX bank, every declaration ticked, Next. */
    private fun pay(d: TxnDriver) {
        val payment = d.waitForScreen<TopUpPaymentFragment>(R.id.topuppaymentFragment)
        val pay = FragmentTopUpPaymentBinding.bind(payment.requireView())
        // The bank dropdown is tapped only once the FPX bank list has filled.
        d.waitFor("FPX banks") { payment.fpxBankListDropdownList.isNotEmpty() }
        d.click(pay.cardBank.ddBankName)
        d.pickFromDropdown("Stand-in Bank Berhad")
        // Only the declarations that are shown get ticked; hidden ones are left as they are.
        listOf<CheckBox>(pay.chkProductHighlight, pay.chkPropectus, pay.chkDisclosure, pay.chkTermsandCond)
            .filter { it.isShown }.forEach { it.isChecked = true }
        d.click(pay.footer.tabfooter3)
    }

    /**
     * Tops up 50.00 into account 1000012346 and pays, then waits for the done screen's payment
     * token, which means the gateway page is reached. Returns the screen and the salRefId of the
     * user's last sale, taken to be this one.
     */
    private fun topUpToDoneScreen(d: TxnDriver): Pair<TopUpDoneFragment, String> {
        enterUtTopUp(d, "1000012346", "50.00")
        pay(d)
        val done = d.waitForScreen<TopUpDoneFragment>(R.id.topupdoneFragment)
        d.waitFor("the gateway page") { done.paymenttoken != null }
        return done to d.sales("alice").last().asJsonObject["salRefId"].asString
    }

    @Test
    fun topUpUt_paidOrderShowsItsReceipt() {
        val d = start()
        val (done, salRefId) = topUpToDoneScreen(d)
        val views = FragmentTopUpDoneBinding.bind(done.requireView())

        assertTrue(GatewayApi.markPaid(d.server, salRefId))
        // The result page appears, with the transaction ID filled in, once the done screen sees
        // the paid status.
        d.waitFor("the result page") { views.completepage.visibility == View.VISIBLE && views.txtTransactionID.text!!.isNotEmpty() }
        assertEquals("Successful", views.txtStatus.text.toString())
        // The shown ID is the sale reference with TX in front: a salRefId of 1234 shows as TX1234.
        assertEquals("TX$salRefId", views.txtTransactionID.text.toString())

        d.click(views.footer.tabfooter2)
        // The receipt opens in a dialog with the PDF viewer; the file it shows is then read from
        // the app's temp directory.
        d.waitFor("the receipt") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pdf_viewer)?.isShown == true }
        val receipt = File(d.activity.getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        // ISO-8859-1 maps every byte to exactly one character, so the PDF bytes can be searched as
        // text without decoding errors.
        val text = String(receipt.readBytes(), Charsets.ISO_8859_1)
        // The file must start with the %PDF header and carry the reference and status as plain
        // text.
        assertTrue(text.startsWith("%PDF"))
        assertTrue(text.contains("Reference: $salRefId"))
        assertTrue(text.contains("Status: COMPLETED"))
    }

    @Test
    fun topUpUt_receiptThatCannotBeSavedShowsAnError() {
        val d = start()
        val (done, salRefId) = topUpToDoneScreen(d)
        val views = FragmentTopUpDoneBinding.bind(done.requireView())
        assertTrue(GatewayApi.markPaid(d.server, salRefId))
        d.waitFor("the result page") { views.completepage.visibility == View.VISIBLE && views.txtTransactionID.text!!.isNotEmpty() }

        // Here the receipt cannot be written, so the screen must report a failed download.
        d.tapReceiptThatCannotBeSaved(views.footer.tabfooter2)
        assertFalse(done.downloadSuccess)
    }

    @Test
    fun topUpUt_unpaidOrderShowsAsNotSuccessful() {
        val d = start()
        val (done, salRefId) = topUpToDoneScreen(d)
        val views = FragmentTopUpDoneBinding.bind(done.requireView())

        // Aborts the wait on the loading page without paying, which leads to the result page.
        d.click(views.loadingpage.btnAbort)
        d.waitFor("the result page") { views.txtStatus.text!!.isNotEmpty() }

        assertEquals("Failed", views.txtStatus.text.toString())
        // An unpaid order leaves the receipt button disabled.
        assertTrue(!views.footer.tabfooter2.isEnabled)
        // Aborting changes nothing on the server: the same sale is still there and still PENDING.
        assertEquals("PENDING", d.sales("alice").last().asJsonObject["status"].asString)
        assertEquals(salRefId, d.sales("alice").last().asJsonObject["salRefId"].asString)
    }

    @Test
    fun topUpUt_amountBelowTheFundMinimumIsRefused() {
        val d = start()
        val views = enterUtTopUp(d, "1000012346", "5.00")
        // The refusal comes as a dialog, so the test waits for any dialog text and then checks it.
        d.waitFor("the refusal") { AppTestSupport.dialogText() != null }

        assertEquals("The amount is below the minimum amount.", AppTestSupport.dialogText().toString())
        // Next stays clickable and the user stays on the entry screen, so the amount can be
        // corrected.
        assertTrue(views.footer.tabfooter2.isClickable)
        assertEquals(R.id.topupentryFragment, d.currentDestination())
        // A refused amount creates no sale; this count relies on the login having no earlier
        // sales.
        assertEquals(0, d.sales("alice").size())
    }

    /** Home -> Top Up -> PRS: 60.00 into PRS0000771, paid by FPX, up to the gateway page; with the user's new sale. */
    private fun topUpPrsToDoneScreen(d: TxnDriver): Pair<TopUpPRSDoneFragment, JsonObject> {
        d.bottomBar(R.drawable.tab_top_up_selector, R.id.topupentryFragment)
        val ut = d.waitForScreen<TopUpEntryFragment>(R.id.topupentryFragment)
        // The switch on the UT entry screen leads to the PRS entry screen.
        d.click(FragmentTopUpEntryBinding.bind(ut.requireView()).simpleSwitch)
        val entry = d.waitForScreen<TopUpPRSEntryFragment>(R.id.topupprsentryFragment)
        val views = FragmentTopUpPrsEntryBinding.bind(entry.requireView())
        // Both the PRS accounts and the bank accounts must have arrived before either dropdown is
        // opened.
        d.waitFor("PRS accounts and banks") { entry.prsAccountList.isNotEmpty() && entry.ddBankList.isNotEmpty() }
        d.click(views.ddFundAcc)
        d.pickFromDropdown("PRS0000771")
        d.waitFor("account details") { views.cardFullFundScheme.fundAccount.text.contains("PRS0000771") }
        d.click(views.ddBankAcc)
        d.pickFromDropdown("5140 1234 5678")
        views.txtInvestAmt.setText("60.00")
        views.chkConfirm.isChecked = true
        d.click(views.footer.tabfooter2)

        val payment = d.waitForScreen<TopUpPRSPaymentFragment>(R.id.topupprspaymentFragment)
        val pay = FragmentTopUpPrsPaymentBinding.bind(payment.requireView())
        d.waitFor("FPX banks") { payment.fpxBankListDropdownList.isNotEmpty() }
        d.click(pay.cardBank.ddBankName)
        d.pickFromDropdown("Stand-in Bank Berhad")
        // All three PRS declarations are ticked, whether or not they are shown.
        listOf<CheckBox>(pay.chkProductHighlight, pay.chkPropectus, pay.chkTermsandCond).forEach { it.isChecked = true }
        d.click(pay.footer.tabfooter3)

        val done = d.waitForScreen<TopUpPRSDoneFragment>(R.id.topupprsdoneFragment)
        d.waitFor("the gateway page") { done.paymenttoken != null }
        // Returns with the user's last sale, taken to be this contribution.
        return done to d.sales("alice").last().asJsonObject
    }

    @Test
    fun topUpPrs_paidContributionShowsItsReceipt() {
        val d = start()
        val (done, sale) = topUpPrsToDoneScreen(d)
        // The server's sale carries the PRS account and the 60.00 typed on the entry screen.
        assertEquals("PRS0000771", sale["accountNo"].asString)
        assertEquals(60.0, sale["amount"].asDouble, 0.001)
        val result = FragmentTopUpPrsDoneBinding.bind(done.requireView())
        assertTrue(GatewayApi.markPaid(d.server, sale["salRefId"].asString))
        d.waitFor("the result page") { result.completepage.visibility == View.VISIBLE && result.txtTransactionID.text!!.isNotEmpty() }
        assertEquals("Successful", result.txtStatus.text.toString())

        d.click(result.footer.tabfooter2)
        d.waitFor("the receipt") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pdf_viewer)?.isShown == true }
        val receipt = File(d.activity.getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        val text = String(receipt.readBytes(), Charsets.ISO_8859_1)
        // The receipt carries this sale's reference and the completed status.
        assertTrue(text.contains("Reference: ${sale["salRefId"].asString}"))
        assertTrue(text.contains("Status: COMPLETED"))
    }

    @Test
    fun topUpPrs_receiptThatCannotBeSavedShowsAnError() {
        val d = start()
        val (done, sale) = topUpPrsToDoneScreen(d)
        val result = FragmentTopUpPrsDoneBinding.bind(done.requireView())
        assertTrue(GatewayApi.markPaid(d.server, sale["salRefId"].asString))
        d.waitFor("the result page") { result.completepage.visibility == View.VISIBLE && result.txtTransactionID.text!!.isNotEmpty() }

        // The same check as for a UT top-up, made on the PRS done screen.
        d.tapReceiptThatCannotBeSaved(result.footer.tabfooter2)
        assertFalse(done.downloadSuccess)
    }
}
