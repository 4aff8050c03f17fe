/*
 * Passes the verify-PAC result stored in the shared AtomicReference to fragment.postVerifyPac; the
 * scope is unused.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class FirstTimeLoginFragmentSetupFooterButtonsClosure2x1x2(
    private val fragment: FirstTimeLoginFragment,
    private val verifyPacResult: AtomicReference<FirstTimeLoginFragment.FirstTimeLoginResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This throws when nothing was stored yet, so the reference must be set before this runs.
        fragment.postVerifyPac(verifyPacResult.get()!!)
    }
}
