package my.com.calledor.CIFMobileApp

import android.view.View
import android.widget.CheckBox
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaDoneBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaEntryBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaPaymentBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsEntryBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsPaymentBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.DdaApi

/**
 * Parked (not compiled): the PRS top-up job stops before its account card fills, and the account
 * listing row of the DDA account is not found yet; both need more work before they join src/test.
 */
@RunWith(RobolectricTestRunner::class)
class TxnPendingTest {

    private var driver: TxnDriver? = null

    @After
    fun tearDown() {
        driver?.finish()
    }

    private fun start(): TxnDriver = TxnDriver("alice", "Passw0rd!").also { driver = it }

    /** The info tab of the account details screen, once it has its view. */
    private fun infoTab(d: TxnDriver): AccountDetailsInfoFragment? =
        d.current()?.childFragmentManager?.fragments?.filterIsInstance<AccountDetailsInfoFragment>()?.firstOrNull { it.view != null }

    /** Home -> DDA: account and monthly amount, then the payment screen. */
    private fun enterUtMandate(d: TxnDriver, account: String, amount: String): FragmentDdaPaymentBinding {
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
        val payment = d.waitForScreen<DDAPaymentFragment>(R.id.ddapaymentFragment)
        val pay = FragmentDdaPaymentBinding.bind(payment.requireView())
        d.waitFor("deduction dates") { payment.ddaSIDatePBBDropdownList.isNotEmpty() }
        return pay
    }

    private fun agreeAndNext(d: TxnDriver, pay: FragmentDdaPaymentBinding) {
        listOf(pay.chkTermsandCond, pay.chkProductHighlight, pay.chkPropectus).forEach { it.isChecked = true }
        d.click(pay.footer.tabfooter3)
    }

    private fun agreeAndNext(d: TxnDriver, pay: FragmentDdaPaymentBinding) {
        listOf(pay.chkTermsandCond, pay.chkProductHighlight, pay.chkPropectus).forEach { it.isChecked = true }
        d.click(pay.footer.tabfooter3)
    }

    @Test
    fun ddaUt_authorisedMandateShowsOnTheAccountsInfoTab() {
        val d = start()
        val pay = enterUtMandate(d, "1000012346", "150.00")
        d.click(pay.radiopbe)
        d.click(pay.ddDDADate)
        d.pickFromDropdown("15th")
        agreeAndNext(d, pay)

        val done = d.waitForScreen<DDADoneFragment>(R.id.ddadoneFragment)
        val views = FragmentDdaDoneBinding.bind(done.requireView())
        d.waitFor("the bank's page") { done.paymenttoken != null }
        val mandate = d.mandates("alice").last().asJsonObject
        assertEquals("PENDING", mandate["status"].asString)

        assertTrue(DdaApi.authorise(d.server, mandate["siMasterRqId"].asString))
        d.waitFor("the result page") { views.completepage.visibility == View.VISIBLE }

        d.navigate(R.id.accountListingFragment)
        d.waitForScreen<AccountListingFragment>(R.id.accountListingFragment)
        // The account's info tab lists its standing instructions (DDA/GetDDAInfo).
        val info = openInfoTab(d, "1000012346")
        d.waitFor("the standing instruction") { d.texts(info).any { it.contains("150.00") } }
    }

    /** Account listing -> the account's details -> its info tab; returns the tab's view. */
    private fun openInfoTab(d: TxnDriver, accountNo: String): View {
        val listing = d.current()!!.requireView()
        d.waitFor("account $accountNo") {
            listing.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            listing.layout(0, 0, 1080, 4000)
            d.findText(listing, accountNo) != null
        }
        d.click(d.findText(listing, accountNo)!!)
        d.waitForScreen<AccountDetailsMainFragment>(R.id.accountDetailsMainFragment)
        d.waitFor("info tab") { infoTab(d) != null }
        return infoTab(d)!!.requireView()
    }

    @Test
    fun topUpPrs_contributionWaitsForItsPayment() {
        val d = start()
        d.bottomBar(R.drawable.tab_top_up_selector, R.id.topupentryFragment)
        val ut = d.waitForScreen<TopUpEntryFragment>(R.id.topupentryFragment)
        d.click(FragmentTopUpEntryBinding.bind(ut.requireView()).simpleSwitch)
        val entry = d.waitForScreen<TopUpPRSEntryFragment>(R.id.topupprsentryFragment)
        val views = FragmentTopUpPrsEntryBinding.bind(entry.requireView())
        d.waitFor("PRS accounts") { entry.prsAccountList.isNotEmpty() }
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
        listOf<CheckBox>(pay.chkProductHighlight, pay.chkPropectus, pay.chkTermsandCond).forEach { it.isChecked = true }
        d.click(pay.footer.tabfooter3)

        d.waitForScreen<TopUpPRSDoneFragment>(R.id.topupprsdoneFragment)
        val sale = d.sales("alice").last().asJsonObject
        assertEquals("PRS0000771", sale["accountNo"].asString)
        assertEquals(60.0, sale["amount"].asDouble, 0.001)
        assertEquals("PENDING", sale["status"].asString)
    }
}
