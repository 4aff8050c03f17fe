/*
 * Suspend callback that passes the listing result held in a shared AtomicReference to the
 * fragment's postPerformGetBiometricListingTask.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class BiometricDeActFragmentOnCreateViewClosure2x2(
    private val fragment: BiometricDeActFragment,
    private val biometricListingResultModel: AtomicReference<BiometricDeActFragment.BiometricListingResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // !! throws NullPointerException if no result has been set yet.
        fragment.postPerformGetBiometricListingTask(biometricListingResultModel.get()!!)
    }
}
