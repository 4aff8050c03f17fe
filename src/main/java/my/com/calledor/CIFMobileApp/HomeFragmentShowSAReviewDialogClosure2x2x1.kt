/*
 * Runs the do-not-update-all SA age threshold task as a suspend lambda over a coroutine scope.
 * Loading starts on the UI thread, then the task is awaited in a child coroutine and its result is
 * put in the shared atomic reference. Back on the main dispatcher, loading stops and the result
 * either sets the review flag or goes to MainActivity's error handling.
 */
package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class HomeFragmentShowSAReviewDialogClosure2x2x1(
    private val fragment: HomeFragment,
    private val saAgeThresholdResultModel: AtomicReference<HomeFragment.DoNotUpdateAllSAAgeThresholdResultModel?>,
    private val doNotUpdateSAAgeThresholdDlg: Dialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.activity?.runOnUiThread(Runnable {
            fragment.loadingVM.startLoading()
        })

        val iTimeMonitor = System.currentTimeMillis()
        // Runs the update task in a child coroutine and waits for its result
        val performDoNotUpdateAllSAAgeThresholdHdler =
            scope.async { fragment.performDoNotUpdateAllSAAgeThresholdTask() }
        // await suspends until the child finishes, and a failure in the task is thrown here, so
        // stopLoading below is not reached.
        saAgeThresholdResultModel.set(performDoNotUpdateAllSAAgeThresholdHdler.await())

        // Whole seconds, truncated: 2500 ms is logged as 2 s.
        val iDeltaTime = (System.currentTimeMillis() - iTimeMonitor) / 1000
        Log.d("PPMO005-01-home","Do not update all SA age threshold function execution takes $iDeltaTime s")
        withContext(Dispatchers.Main) {
            fragment.loadingVM.stopLoading()
            if (saAgeThresholdResultModel.get()!!.bSuccess && saAgeThresholdResultModel.get()!!.statusCode == "0") {
                fragment.loginInfoPref.setIsSaReview("Y")
                // The review flag is already saved, so when updateSuccess is false the dialog
                // stays open with the flag set.
                if (saAgeThresholdResultModel.get()!!.updateSuccess)
                    doNotUpdateSAAgeThresholdDlg.dismiss()
            } else {
                (fragment.requireActivity() as MainActivity).PostExecHandling(
                    saAgeThresholdResultModel.get()!!.statusCode!!,
                    fragment.getString(R.string.msgtype_error),
                    saAgeThresholdResultModel.get()!!.errMsgTitle
                )
            }
        }
    }
}
