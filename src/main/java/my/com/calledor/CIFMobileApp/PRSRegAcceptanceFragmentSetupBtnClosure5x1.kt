/*
 * Runs the PAC request as a coroutine block. It shows the fragment's loading popup on the UI
 * thread, runs requestPacTask as a child async and waits for it, and stores the result in the
 * shared AtomicReference. It then logs the elapsed whole seconds and passes the stored result to
 * postRequestPacTask on the main thread.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils

/** Requests the PAC in the background and hands the result to the fragment on the main thread. */
internal class PRSRegAcceptanceFragmentSetupBtnClosure5x1(
    private val fragment: PRSRegAcceptanceFragment,
    private val requestPacResultModel: AtomicReference<PRSRegAcceptanceFragment.RequestPacResultModel?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // trigger loading popup in UI thread
        fragment.activity?.runOnUiThread() {
            ExtensionUtils.showPopup(fragment.loadingPopup, fragment.view)
        }

        val startTime = System.currentTimeMillis()
        // async followed at once by await runs the task as a child of scope and suspends until it
        // ends. An exception from requestPacTask is rethrown at await, so the main-thread step is
        // skipped.
        val requestPacTaskAsync =
            scope.async {
                fragment.requestPacTask()
            }

        // The get()!! below relies on this set; the result is also left readable to whoever holds
        // the reference.
        requestPacResultModel.set(requestPacTaskAsync.await())

        // Integer division truncates, so 2999 ms logs as 2 s.
        val duration = (System.currentTimeMillis() - startTime) / 1000
        Log.d("PPMO029-03-prs_registration_acceptance", "Request PAC Execution takes $duration s")

        withContext(Dispatchers.Main) {
            fragment.postRequestPacTask(requestPacResultModel.get()!!)
        }
    }
}
