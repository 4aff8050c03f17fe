/*
 * Shows the loading indicator on the UI thread, runs the fragment's password-change attempt as an
 * async child of the given scope, and waits for it, keeping the result in the caller's
 * AtomicReference. After logging the elapsed whole seconds, it calls postAttemptChangePwd with
 * that stored result on the main dispatcher, so the follow-up runs only once the attempt has
 * finished.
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

internal class ChangePwdFragmentSetupFooterButtonsClosure2x1(
    private val fragment: ChangePwdFragment,
    private val changePwdResultModel: AtomicReference<ChangePwdFragment.ChangePwdResultModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.activity?.runOnUiThread {
            fragment.loadingVM.startLoading()
        }

        val tag = "PPMO017-02-change_pwd"

        val elapsed = measureTimeMillis {
            val task: Deferred<ChangePwdFragment.ChangePwdResultModel?> = scope.async {
                fragment.attemptChangePwdTask()
            }
            // The task always returns a result, so the stored value is never null.
            changePwdResultModel.set(task.await())
        }

        // Truncating division, so 2500 ms is logged as 2 s.
        val elapsedTemp = elapsed / 1000
        Log.d(tag, "Change Password Execution takes $elapsedTemp s")

        withContext(Dispatchers.Main) {
            fragment.postAttemptChangePwd(changePwdResultModel.get()!!)
        }
    }
}
