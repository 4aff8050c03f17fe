/*
 * Runs the PAC request for the user profile screen. It starts the loading indicator on the UI
 * thread and runs requestPacTask in a child coroutine of the given scope. It then stores the
 * awaited result in the shared reference, logs the elapsed time and passes the result to
 * postRequestPacTask on the main dispatcher.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.UserProfileFragment.RequestPacResultModel

internal class UserProfileFragmentOnCreateViewClosure7x1(
    private val fragment: UserProfileFragment,
    private val requestPacResultModel: AtomicReference<RequestPacResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        fragment.activity?.runOnUiThread {
            fragment.loadingVM.startLoading()
        }
        val time = System.currentTimeMillis()
        val executeRequestPacAsync = coroutineScope.async { fragment.requestPacTask() }
        requestPacResultModel.set(executeRequestPacAsync.await())
        val msLapse = System.currentTimeMillis() - time
        // Integer division drops the fraction, so 1999 ms logs as 1 s.
        Log.d("PPMO017-01-user_profile", "Request PAC Execution takes ${msLapse / 1000} s")
        withContext(Dispatchers.Main) {
            fragment.postRequestPacTask(requestPacResultModel.get()!!)
        }
    }
}
