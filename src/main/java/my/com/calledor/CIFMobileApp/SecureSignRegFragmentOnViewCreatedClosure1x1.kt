/*
 * Coroutine body that shows the loading indicator on the UI thread and runs getIsOTPRequested. It
 * stores the result in the shared AtomicReference, logs the elapsed whole seconds, and hands the
 * result to postGetIsOTPRequested on the main dispatcher.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class SecureSignRegFragmentOnViewCreatedClosure1x1(
    private val fragment: SecureSignRegFragment,
    private val getIsOTPRequestedResultModel: AtomicReference<SecureSignRegFragment.GetIsOTPRequestedResultModel?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            activity?.runOnUiThread { loadingVM.startLoading() }
            val pacTime = System.currentTimeMillis()
            // Because the async call is awaited at once, it finishes before the timing and the set
            // below. Its thread comes from the given scope.
            val getIsOTPRequestedDeferred = scope.async {
                getIsOTPRequested()
            }
            getIsOTPRequestedResultModel.set(getIsOTPRequestedDeferred.await())

            // Integer division truncates, so 1999 ms logs as 1 s.
            val timeTake = (System.currentTimeMillis() - pacTime) / 1000
            Log.d("PPMO023-03-secure_sign_reg", "Get is OTP requested Execution takes $timeTake s")


            withContext(Dispatchers.Main) {
                // Reads back the value set above. The main dispatcher keeps this follow-up on the
                // UI thread.
                postGetIsOTPRequested(getIsOTPRequestedResultModel.get()!!)
            }
        }
    }
}
