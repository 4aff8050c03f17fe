/*
 * Drives the in-app financial calculators through the UI: each test logs in, opens the calculator
 * from the drawer, fills one page's fields, presses the shared footer button and checks either the
 * result card or the error shown. The @Before step fixes the order every test depends on: it waits
 * for the page tagged f0 to have a view before binding it to ui. The present value and reducing
 * principal pages are reached by selecting tabs 1 and 2, whose pages are looked up as f1 and f2.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import my.com.calledor.CIFMobileApp.databinding.FragmentCalcFutureBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentCalcMainBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentCalcPresentBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentCalcReducePrinBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The financial calculators, opened from the drawer's "Financial Calculator". */
@RunWith(RobolectricTestRunner::class)
class CalculatorJobTest {

    private lateinit var activity: MainActivity
    private lateinit var main: CalcMainFragment
    private lateinit var ui: FragmentCalcFutureBinding

    @Before
    fun openFutureValue() {
        // Only the second element of the login pair, the MainActivity, is kept; later waits run
        // against it.
        activity = PortfolioSession.logInToHome().second
        main = ToolsDriver.fromDrawer(activity, "Financial Calculator")
        PortfolioSession.waitFor(activity, "the future value page") {
            // Binding earlier would fail, because the child page's view is created after the
            // drawer navigation returns.
            main.childFragmentManager.findFragmentByTag("f0")?.view != null
        }
        ui = FragmentCalcFutureBinding.bind(main.childFragmentManager.findFragmentByTag("f0")!!.requireView())
    }

    /**
     * The footer belongs to the main fragment rather than to a page, so the one button submits
     * whichever calculator page is showing.
     */
    private fun simulate() = FragmentCalcMainBinding.bind(main.requireView()).calcFooterButtons.tabfooter3.performClick()

    @Test
    fun emptyAmountsAreCaughtBeforeAnyCall() {
        ui.edtEstimatedRor.setText("6")
        ui.edtPeriod.setText("10")
        simulate()
        // This is asserted straight after the click, with no wait, because the empty-amount check
        // is shown before any result is worked out.
        assertEquals(View.VISIBLE, ui.initialInvErrorLayout.visibility)
        assertEquals("Please enter an initial or regular investment.", ui.initialInvErrMsg.text.toString())
        assertEquals(View.GONE, ui.calcFutureResultCard.visibility)
    }

    @Test
    fun futureValueIsComputedFromTheInputs() {
        ui.edtInitialInvestment.setText("10000")
        ui.edtEstimatedRor.setText("6")
        ui.edtPeriod.setText("10")
        simulate()
        // The result card appears later than the click, so the test polls rather than asserting at
        // once.
        PortfolioSession.waitFor(activity, "the result") { ui.calcFutureResultCard.visibility == View.VISIBLE }
        // 10,000 at 6% a year for 10 years: 10,000 x 1.06^10
        assertEquals("RM 17,908.48", ui.txtResultTopValue.text.toString())
        assertEquals("RM 10,000.00", ui.txtResultBtmLeftValue.text.toString())
        // The gain is the top value less the principal: 17,908.48 − 10,000.00 = 7,908.48.
        assertEquals("RM 7,908.48", ui.txtResultBtmRightValue.text.toString())
    }

    @Test
    fun aPartYearPeriodIsReportedAsAnError() {
        ui.edtInitialInvestment.setText("10000")
        ui.edtEstimatedRor.setText("6")
        // A period of 1.5 is a part year; this page reports it in a dialog and leaves the result
        // card hidden.
        ui.edtPeriod.setText("1.5")
        simulate()
        PortfolioSession.waitFor(activity, "the future value error") { AppTestSupport.dialogText() != null }
        assertEquals(View.GONE, ui.calcFutureResultCard.visibility)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnok).performClick()

        FragmentCalcMainBinding.bind(main.requireView()).calcTab.getTabAt(1)!!.select()
        PortfolioSession.waitFor(activity, "the present value page") { main.childFragmentManager.findFragmentByTag("f1")?.view != null }
        val page = FragmentCalcPresentBinding.bind(main.childFragmentManager.findFragmentByTag("f1")!!.requireView())
        page.edtTargetAmount.setText("50000")
        page.edtEstimatedRor.setText("5")
        // Like 1.5 above, 2.5 years is a part year, so it brings up an error dialog.
        page.edtTargetPeriod.setText("2.5")
        simulate()
        PortfolioSession.waitFor(activity, "the present value error") { AppTestSupport.dialogText() != null }
        assertEquals(View.GONE, page.calcPresentResultCard.visibility)
    }

    @Test
    fun reducingPrincipalTellsHowLongAnAnnualWithdrawalLasts() {
        FragmentCalcMainBinding.bind(main.requireView()).calcTab.getTabAt(2)!!.select()
        PortfolioSession.waitFor(activity, "the reducing principal page") { main.childFragmentManager.findFragmentByTag("f2")?.view != null }
        val page = FragmentCalcReducePrinBinding.bind(main.childFragmentManager.findFragmentByTag("f2")!!.requireView())
        page.edtRetirementFund.setText("100000")
        page.edtExpectedRor.setText("5")
        page.edtInflationRate.setText("3")
        page.edtYearInRetirement.setText("1.5")
        // No wait is needed here because the inline error message is set as soon as the footer
        // button is pressed.
        simulate()
        // A part year is refused as the years in retirement
        assertEquals("Please enter the number of years in retirement.", page.withdrawalByErrMsg.text.toString())
        // Turning the switch on makes the page take an annual withdrawal, so the result is the
        // number of years the fund lasts.
        page.withdrawalBySwitch.isChecked = true
        page.edtAnnualWithdrawal.setText("10000")
        simulate()
        PortfolioSession.waitFor(activity, "the result") { page.calcReducePrinResultCard.visibility == View.VISIBLE }
        // 100,000 at a real return of 1.05 / 1.03 - 1, less 10,000 a year: 11 whole years
        assertEquals("Your retirement fund will last 11 Years at this annual withdrawal.",
            listOf(page.txtResultTitle, page.txtResultValue, page.txtResultYear).joinToString(" ") { it.text })
    }
}
