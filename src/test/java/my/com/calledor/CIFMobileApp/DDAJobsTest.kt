package my.com.calledor.CIFMobileApp

import android.view.View
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaDoneBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaEntryBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaPaymentBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaPrsEntryBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaPrsPaymentBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.DdaApi

/** The direct-debit jobs (screens.md jobs 27-28) from the home screen's bottom bar, against the stand-in server. */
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

    @Test
    fun ddaPrs_mandateWaitsForTheBanksAuthorisation() {
        val d = start()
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

        val payment = d.waitForScreen<DDAPRSPaymentFragment>(R.id.ddaprspaymentFragment)
        val pay = FragmentDdaPrsPaymentBinding.bind(payment.requireView())
        d.waitFor("deduction dates") { payment.ddaSIDatePBBDropdownList.isNotEmpty() }
        d.click(pay.radiopbe)
        d.click(pay.ddDDADate)
        d.pickFromDropdown("5th")
        listOf(pay.chkTermsandCond, pay.chkProductHighlight, pay.chkPropectus).forEach { it.isChecked = true }
        d.click(pay.footer.tabfooter3)

        d.waitForScreen<DDAPRSDoneFragment>(R.id.ddaprsdoneFragment)
        val mandate = d.mandates("alice").last().asJsonObject
        assertEquals("PRS0000771", mandate["accountNo"].asString)
        assertEquals(100.0, mandate["amount"].asDouble, 0.001)
        assertEquals("PENDING", mandate["status"].asString)
    }
}
