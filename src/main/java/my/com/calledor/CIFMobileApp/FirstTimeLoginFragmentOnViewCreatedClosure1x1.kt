/*
 * Fetches whether an OTP was already requested. It starts the loader on the UI thread, then awaits
 * fragment.getIsOTPRequested() in a child async task and keeps the result in the shared
 * AtomicReference so the caller can read it too. After logging the time taken, it passes the
 * result to postGetIsOTPRequested on the main thread.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class FirstTimeLoginFragmentOnViewCreatedClosure1x1(
    private val fragment: FirstTimeLoginFragment,
    private val preIsOTPRequestedResultModel: AtomicReference<FirstTimeLoginFragment.PreIsOTPRequestedResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This is skipped when the activity is null; the lookup still proceeds.
        fragment.activity?.runOnUiThread {
            fragment.loadingVM.startLoading()
        }
        val preIsOtpRequestedExecutionTimeStart = System.currentTimeMillis()
        val preIsOTPRequestedTask = scope.async {
            fragment.getIsOTPRequested()
        }
        preIsOTPRequestedResultModel.set(preIsOTPRequestedTask.await())
        // Whole seconds only: 2500 ms logs as 2 s.
        Log.d(
            "PPMO004-01-FIRST_TIME_LOGIN_FRAGMENT",
            "Pre is OTP requested Execution takes ${(System.currentTimeMillis() - preIsOtpRequestedExecutionTimeStart) / 1000} s"
        )
        withContext(Dispatchers.Main) {
            // The !! fails only if getIsOTPRequested returned null, since the reference was just
            // set.
            fragment.postGetIsOTPRequested(preIsOTPRequestedResultModel.get()!!)
        }
    }
}
