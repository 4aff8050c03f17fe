/*
 * Runs the secure sign agreement page load: it stamps the fragment's shared header, shows the
 * loading indicator, fetches registration info, stores it in the shared reference, and then hands
 * it to the fragment on the main thread.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils

internal class SecureSignAgrmtFragmentOnViewCreatedClosure1x1(
    private val fragment: SecureSignAgrmtFragment,
    private val secureSignRegInfoResult: AtomicReference<SecureSignAgrmtFragment.SecureSignRegInfoResult?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each run gets a new correlation id. The header belongs to the fragment, so these values
        // stay set after this run.
        fragment.header.x_correlation_id = SessionHelperUtils.getUUID()
        fragment.header.x_control_id = "PPMO023-02-01"
        fragment.header.x_control_action = "page_load"

        // If the fragment is detached, activity is null and no loading indicator starts.
        fragment.activity?.runOnUiThread(
            java.lang.Runnable {
                fragment.loadingVM.startLoading()
            }
        )

        val start = System.currentTimeMillis()
        val registerInfoTask = scope.async {
            fragment.getSecureSignRegInfoTask()
        }

        // await suspends until the task ends. If the task fails, the error surfaces here and the
        // steps below are skipped.
        secureSignRegInfoResult.set(registerInfoTask.await())
        val time = System.currentTimeMillis() - start

        // Integer division truncates, so 1999 ms logs as 0 s and 2500 ms logs as 2 s.
        Log.d("PPMO023-02-secure_sign_agrmt", "Async functions execution takes " + (time / 1000) + " s")

        withContext(Dispatchers.Main) {
            // This reads back the value stored above. A null result throws here.
            fragment.postGetSecureSignRegExternal(secureSignRegInfoResult.get()!!)
        }
    }
}
