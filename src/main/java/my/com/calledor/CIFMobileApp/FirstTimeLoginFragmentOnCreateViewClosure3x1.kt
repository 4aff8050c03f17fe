/*
 * Runs the PAC request in a coroutine. It shows the loader on the UI thread, then awaits
 * fragment.requestPac() in a child async task and stores the result in the shared AtomicReference.
 * After logging the elapsed time, it hands the result to postRequestPac on the main dispatcher.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class FirstTimeLoginFragmentOnCreateViewClosure3x1(
    private val fragment: FirstTimeLoginFragment,
    private val requestPacResult: AtomicReference<FirstTimeLoginFragment.RequestPacResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When the fragment has no activity, no loader is started, but the request still runs.
        fragment.activity?.runOnUiThread {
            fragment.loadingVM.startLoading()
        }
        val requestPacExecutionTimeStart = System.currentTimeMillis()
        val requestPacTask = scope.async {
            fragment.requestPac()
        }
        requestPacResult.set(requestPacTask.await())
        // Integer division truncates the time, so 1999 ms logs as 1 s.
        Log.d(
            "PPMO004-01-FIRST_TIME_LOGIN_FRAGMENT",
            "Request PAC Execution takes ${(System.currentTimeMillis() - requestPacExecutionTimeStart) / 1000} s"
        )
        withContext(Dispatchers.Main) {
            // The reference holds the value set above, so !! throws only if requestPac returned
            // null.
            fragment.postRequestPac(requestPacResult.get()!!)
        }
    }
}
