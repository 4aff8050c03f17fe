/*
 * Starts the loading indicator on the UI thread, runs the fragment's PAC request as an async child
 * of the given scope, and waits for it, storing the result in the caller's AtomicReference. It
 * then logs the elapsed time and passes the stored result to postRequestPacTask on the main
 * dispatcher, so that step only runs after the request finishes.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class ChangePwdFragmentOnCreateViewClosure2x1(
    private val fragment: ChangePwdFragment,
    private val requestPacResultModel: AtomicReference<ChangePwdFragment.RequestPacResultModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Skipped when the fragment has no activity; the request still runs.
        fragment.activity?.runOnUiThread {
            fragment.loadingVM.startLoading()
        }

        val tag = "PPMO017-02-change_pwd"

        val elapsed = measureTimeMillis {
            val task: Deferred<ChangePwdFragment.RequestPacResultModel?> = scope.async {
                fragment.requestPacTask()
            }
            requestPacResultModel.set(task.await())
        }

        // Integer division truncates, so 1999 ms is logged as 1 s.
        val elapsedTemp = elapsed / 1000
        Log.d(tag, "Request PAC Execution takes $elapsedTemp s")

        withContext(Dispatchers.Main) {
            fragment.postRequestPacTask(requestPacResultModel.get()!!)
        }
    }
}
