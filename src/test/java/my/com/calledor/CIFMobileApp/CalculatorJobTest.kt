package my.com.calledor.CIFMobileApp

import android.view.View
import my.com.calledor.CIFMobileApp.databinding.FragmentCalcFutureBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentCalcMainBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 29: the financial calculators, reached from the drawer's tool_future_value page. */
@RunWith(RobolectricTestRunner::class)
class CalculatorJobTest {

    private fun openFutureValue(d: ToolsDriver): Pair<CalcMainFragment, CalcFutureFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        d.idle()
        activity.runOnUiThread { d.navHost(activity, R.id.nav_host).navController.navigate(R.id.calcFragment) }
        val main = d.waitForScreen<CalcMainFragment>(activity, R.id.nav_host)
        d.layOut(activity.window.decorView)
        d.waitFor("future value page") { main.childFragmentManager.findFragmentByTag("f0")?.view != null }
        d.layOut(activity.window.decorView)
        return main to main.childFragmentManager.findFragmentByTag("f0") as CalcFutureFragment
    }

    private fun CalcFutureFragment.ui() = FragmentCalcFutureBinding.bind(requireView())

    @Test
    fun emptyAmountsAreCaughtBeforeAnyCall() {
        // The check runs on the screen before any call, so no session is needed.
        val d = ToolsDriver(logIn = false)
        val (main, future) = openFutureValue(d)
        val ui = future.ui()
        ui.edtEstimatedRor.setText("6")
        ui.edtPeriod.setText("10")
        d.click(FragmentCalcMainBinding.bind(main.requireView()).calcFooterButtons.tabfooter3)
        assertEquals(View.VISIBLE, ui.initialInvErrorLayout.visibility)
        assertEquals("Please enter an initial or regular investment.", ui.initialInvErrMsg.text.toString())
        assertEquals(View.GONE, ui.calcFutureResultCard.visibility)
    }
}
