/*
 * Starts loading on the UI thread, awaits fragment.verifyPac() in a child coroutine of the given
 * scope, stores its result in the shared AtomicReference, then runs the follow-up step on
 * Dispatchers.Main with that same reference.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

internal class FirstTimeLoginFragmentSetupFooterButtonsClosure2x1(
    private val fragment: FirstTimeLoginFragment,
    private val verifyPacResult: AtomicReference<FirstTimeLoginFragment.FirstTimeLoginResultModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Lock the ui before goes to background thread
        fragment.activity?.runOnUiThread {
            fragment.loadingVM.startLoading()
        }

        val start = System.currentTimeMillis()

        val verifyPac = scope.async {
            fragment.verifyPac()
        }

        // If verifyPac throws, await rethrows it and the reference is left unchanged.
        verifyPacResult.set(verifyPac.await())

        val end = System.currentTimeMillis()

        // Whole seconds by integer division, so 1999 ms logs 1 s.
        Log.d(
            "PPMO004-01-FIRST_TIME_LOGIN_FRAGMENT",
            "Verify PAC Execution takes ${((end - start) / 1000)} s"
        )

        withContext(
            Dispatchers.Main,
            FirstTimeLoginFragmentSetupFooterButtonsClosure2x1x2(fragment, verifyPacResult)
        )
    }
}
