package my.com.calledor.CIFMobileApp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountDetailsInfoBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountDetailsInfoDdaLayoutBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaDoneBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaEntryBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaPaymentBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaPrsDoneBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaPrsEntryBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaPrsPaymentBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.DdaApi

/** The direct-debit jobs from the home screen's bottom bar, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DDAJobsTest {

    private var driver: TxnDriver? = null

    @After
    fun tearDown() {
        driver?.finish()
    }

    private fun start(): TxnDriver = TxnDriver("alice", "Passw0rd!").also { driver = it }

    /** Home -> DDA: account and monthly amount, then the payment screen. */
    private fun enterUtMandate(d: TxnDriver, account: String, amount: String): FragmentDdaPaymentBinding {
        val payment = toUtPayment(d, account, amount)
        val pay = FragmentDdaPaymentBinding.bind(payment.requireView())
        d.waitFor("deduction dates") { payment.ddaSIDatePBBDropdownList.isNotEmpty() }
        return pay
    }

    /** Home -> DDA: account and monthly amount, up to the payment screen as it opens. */
    private fun toUtPayment(d: TxnDriver, account: String, amount: String): DDAPaymentFragment {
        d.bottomBar(R.drawable.tab_dda_selector, R.id.ddaentryFragment)
        val entry = d.waitForScreen<DDAEntryFragment>(R.id.ddaentryFragment)
        val views = FragmentDdaEntryBinding.bind(entry.requireView())
        d.waitFor("accounts") { entry.aiAccountList.isNotEmpty() }
        d.click(views.ddFundAcc)
        d.pickFromDropdown(account)
        d.waitFor("the scheme minimum") { entry.minAmount.signum() > 0 }
        views.txtDDAAmt.setText(amount)
        views.chkConfirm.isChecked = true
        d.click(views.footer.tabfooter2)
        return d.waitForScreen<DDAPaymentFragment>(R.id.ddapaymentFragment)
    }

    private fun agreeAndNext(d: TxnDriver, pay: FragmentDdaPaymentBinding) {
        listOf(pay.chkTermsandCond, pay.chkProductHighlight, pay.chkPropectus).forEach { it.isChecked = true }
        d.click(pay.footer.tabfooter3)
    }

    /**
     * Picking FPX starts the bank-list call (Account/GetFPXBankDDL) and, chained after it, the service-charge call:
     * the bank dropdown only opens once the list is in (setupDropdownBankList gives ddFPXBank its click handler),
     * and the total only carries the charge once the second call is back.
     */
    private fun chooseFpxBank(d: TxnDriver, payment: DDAPaymentFragment, pay: FragmentDdaPaymentBinding, bank: String) {
        d.click(pay.radiofpx)
        d.waitFor("the FPX banks and their service charge", 60_000) {
            payment.fpxDropdownList.isNotEmpty() && payment.serviceCharge.signum() >= 0
        }
        d.click(pay.ddFPXBank)
        d.pickFromDropdown(bank)
    }

    /** A UT mandate of 149.00 a month (plus the FPX charge of 1.00) on the 20th, up to the bank's page. */
    private fun toUtBanksPage(d: TxnDriver): DDADoneFragment {
        val pay = enterUtMandate(d, "1000012346", "149.00")
        chooseFpxBank(d, d.current() as DDAPaymentFragment, pay, "Sample Islamic Bank")
        d.click(pay.ddDDADate)
        d.pickFromDropdown("20th")
        agreeAndNext(d, pay)

        val done = d.waitForScreen<DDADoneFragment>(R.id.ddadoneFragment)
        d.waitFor("the bank's page") { done.paymenttoken != null }
        return done
    }

    /** Home -> DDA -> PRS: account PRS0000771 and 100.00 a month, up to the payment screen as it opens. */
    private fun toPrsPayment(d: TxnDriver): DDAPRSPaymentFragment {
        d.bottomBar(R.drawable.tab_dda_selector, R.id.ddaentryFragment)
        val ut = d.waitForScreen<DDAEntryFragment>(R.id.ddaentryFragment)
        d.click(FragmentDdaEntryBinding.bind(ut.requireView()).simpleSwitch)
        val entry = d.waitForScreen<DDAPRSEntryFragment>(R.id.ddaprsentryFragment)
        val views = FragmentDdaPrsEntryBinding.bind(entry.requireView())
        d.waitFor("PRS accounts") { entry.ddaPRSAccountList.isNotEmpty() }
        d.click(views.ddFundAcc)
        d.pickFromDropdown("PRS0000771")
        d.waitFor("the scheme minimum") { entry.minAmount.signum() > 0 }
        views.txtDDAAmt.setText("100.00")
        views.chkConfirm.isChecked = true
        d.click(views.footer.tabfooter2)
        return d.waitForScreen<DDAPRSPaymentFragment>(R.id.ddaprspaymentFragment)
    }

    /** The PRS mandate by PBe on the 5th, up to the bank's page. */
    private fun toPrsBanksPage(d: TxnDriver): DDAPRSDoneFragment {
        val payment = toPrsPayment(d)
        val pay = FragmentDdaPrsPaymentBinding.bind(payment.requireView())
        d.waitFor("deduction dates") { payment.ddaSIDatePBBDropdownList.isNotEmpty() }
        d.click(pay.radiopbe)
        d.click(pay.ddDDADate)
        d.pickFromDropdown("5th")
        listOf(pay.chkTermsandCond, pay.chkProductHighlight, pay.chkPropectus).forEach { it.isChecked = true }
        d.click(pay.footer.tabfooter3)

        val done = d.waitForScreen<DDAPRSDoneFragment>(R.id.ddaprsdoneFragment)
        d.waitFor("the bank's page") { done.paymenttoken != null }
        return done
    }

    private fun authoriseLastMandate(d: TxnDriver) =
        assertTrue(DdaApi.authorise(d.server, d.mandates("alice").last().asJsonObject["siMasterRqId"].asString))

    /** The gateway log of the bank's reply comes back without its details. */
    private fun gatewayLogWithoutDetails(d: TxnDriver) =
        d.server.data().settings().getAsJsonArray("noData").add("Gateway/GetGatewayLogResponseByMsgOrderNo")

    private fun errorShown(): String? = AppTestSupport.dialogText()?.toString()

    @Test
    @Config(qualifiers = "w411dp-h2400dp") // a tall screen, so every row of the account list is laid out
    fun ddaUt_authorisedMandateCompletesAndShowsOnTheAccountsInfoTab() {
        val d = start()
        val done = toUtBanksPage(d)
        val views = FragmentDdaDoneBinding.bind(done.requireView())
        val mandate = d.mandates("alice").last().asJsonObject
        assertEquals("PENDING", mandate["status"].asString)
        assertEquals(150.0, mandate["amount"].asDouble, 0.001)

        assertTrue(DdaApi.authorise(d.server, mandate["siMasterRqId"].asString))
        // The result page is laid out under the loading page; the poll that reads COMPLETED fills it and hides the latter.
        d.waitFor("the result page", 60_000) { done.paymentStatus == "COMPLETED" && views.loadingpage.root.visibility == View.GONE }
        assertEquals(View.VISIBLE, views.completepage.visibility)
        assertEquals(mandate["siMasterRqId"].asString, views.txtrefno.text.toString())

        // Home -> cash accounts -> the account -> its info tab, whose DDA section lists the new standing instruction.
        d.click(views.footer.tabfooter1)
        d.waitFor("the home screen's holdings", 60_000) {
            d.currentDestination() == R.id.homeFragment && d.current()?.view != null &&
                d.activity.findViewById<TextView>(R.id.portfolioHoldingsValue)?.text?.isNotEmpty() == true
        }
        d.click(d.activity.findViewById(R.id.cardCashScheme))
        fun accountRow(): View? = d.activity.findViewById<RecyclerView>(R.id.rv_scheme)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.txt_scheme_item_acc_no)?.text?.toString() == "1000012346" }
        }
        d.waitFor("the account in the cash accounts", 60_000) { accountRow() != null }
        d.click(accountRow()!!)
        val account = d.waitForScreen<AccountDetailsMainFragment>(R.id.accountDetailsMainFragment)
        account.requireView().findViewById<TabLayout>(R.id.account_details_tab).getTabAt(1)!!.select()
        d.waitFor("the info tab's standing instructions", 60_000) {
            account.childFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<ViewGroup>(R.id.dda).childCount > 0
        }
        val info = FragmentAccountDetailsInfoBinding.bind(account.childFragmentManager.findFragmentByTag("f1")!!.requireView())
        d.click(info.ddaHeader)
        assertEquals(View.VISIBLE, info.dda.visibility)
        val row = FragmentAccountDetailsInfoDdaLayoutBinding.bind(info.dda.getChildAt(0))
        assertEquals(1, info.dda.childCount)
        assertEquals("RM 150.00", row.txtDdaAmountValue.text.toString())
        // The day's digits also stand in the bank code; only the day gets the suffix.
        assertEquals("SBNK0202 20th (of each month)", row.ddaBankTxt.text.toString())
    }

    @Test
    fun ddaUt_amountAboveTheBanksLimitIsRefused() {
        val d = start()
        val pay = enterUtMandate(d, "1000012346", "30000.00")
        val payment = d.current() as DDAPaymentFragment
        chooseFpxBank(d, payment, pay, "Stand-in Bank Berhad")
        d.click(pay.ddDDADate)
        d.pickFromDropdown("10th")
        agreeAndNext(d, pay)

        // 30,000.00 plus the FPX charge is above the FPX limit of config_url.json.
        assertEquals(View.VISIBLE, pay.lblError.visibility)
        assertEquals(ErrorMsgUtils.getErrMessage(d.activity, "20002"), pay.lblError.text.toString())
        assertEquals(R.id.ddapaymentFragment, d.currentDestination())
        assertEquals(0, d.mandates("alice").size())
    }

    @Test
    fun ddaPrs_mandateWaitsForTheBanksAuthorisation() {
        val d = start()
        toPrsBanksPage(d)
        val mandate = d.mandates("alice").last().asJsonObject
        assertEquals("PRS0000771", mandate["accountNo"].asString)
        assertEquals(100.0, mandate["amount"].asDouble, 0.001)
        assertEquals("PENDING", mandate["status"].asString)
    }

    @Test
    fun ddaUt_gatewayLogWithoutItsDetailsShowsAnError() {
        val d = start()
        val done = toUtBanksPage(d)
        gatewayLogWithoutDetails(d)
        authoriseLastMandate(d)

        // The poll still opens the result page; that the bank's reply came without its details is shown.
        d.waitFor("the error", 60_000) { errorShown()?.startsWith("Exception: ") == true }
        assertEquals("COMPLETED", done.paymentStatus)
    }

    @Test
    fun ddaUt_receiptThatCannotBeSavedShowsAnError() {
        val d = start()
        val done = toUtBanksPage(d)
        val views = FragmentDdaDoneBinding.bind(done.requireView())
        authoriseLastMandate(d)
        d.waitFor("the result page and the bank's reply", 60_000) {
            views.completepage.visibility == View.VISIBLE && done.transactionID.isNotEmpty()
        }

        d.tapReceiptThatCannotBeSaved(views.footer.tabfooter2)
        assertFalse(done.downloadSuccess)
    }

    @Test
    fun ddaUt_deductionDatesWithoutDataShowAnError() {
        val d = start()
        // The deduction dates come back without their data: the screen says so and lets the mandate go no further.
        d.server.data().settings().getAsJsonArray("noData").add("DDA/GetSiCycleDate")
        val payment = toUtPayment(d, "1000012346", "149.00")

        d.waitFor("the error") { errorShown()?.startsWith("Exception: ") == true }
        assertFalse(payment.canProceed)
        assertFalse(payment.canProceedPBE)
    }

    @Test
    fun ddaPrs_gatewayLogAndReceiptFailuresShowErrors() {
        val d = start()
        val done = toPrsBanksPage(d)
        val views = FragmentDdaPrsDoneBinding.bind(done.requireView())
        gatewayLogWithoutDetails(d)
        authoriseLastMandate(d)
        d.waitFor("the gateway log error", 60_000) { errorShown()?.startsWith("Exception: ") == true }
        d.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnok))
        d.waitFor("the result page", 60_000) { views.completepage.visibility == View.VISIBLE }

        d.tapReceiptThatCannotBeSaved(views.footer.tabfooter2)
        assertFalse(done.downloadSuccess)
    }

    @Test
    fun ddaPrs_deductionDatesWithoutDataShowAnError() {
        val d = start()
        // The deduction dates come back without their data: the screen says so and lets the mandate go no further.
        d.server.data().settings().getAsJsonArray("noData").add("DDA/GetSiCycleDate")
        val payment = toPrsPayment(d)

        d.waitFor("the error") { errorShown()?.startsWith("Exception: ") == true }
        assertFalse(payment.canProceed)
        assertFalse(payment.canProceedPBE)
    }
}
