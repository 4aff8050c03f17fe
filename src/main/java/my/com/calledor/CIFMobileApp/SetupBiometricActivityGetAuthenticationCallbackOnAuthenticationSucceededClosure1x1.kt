package my.com.calledor.CIFMobileApp

import android.util.Log
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Task to run in background after user authenticated with biometric.
 */
internal class SetupBiometricActivityGetAuthenticationCallbackOnAuthenticationSucceededClosure1x1(
    private val activity: SetupBiometricActivity,
    private val activateBiometricResultModel: AtomicReference<SetupBiometricActivity.ActivateBiometricResultModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Shows the loading spinner.
        activity.runOnUiThread {
            // View changes must run on the UI thread, since this task runs in the background.
            activity.binding.loading.root.setVisibility(View.VISIBLE)
        }

        // Calculate the time it takes for the activate biometric task to be executed and show in the log.
        val startTime = System.currentTimeMillis()

        // Activates the biometric login.
        val activateBiometricDeferred = scope.async {
            activity.performActivateBiometricTask()
        }

        // Awaiting here makes the result available before it is logged and handed on.
        activateBiometricResultModel.set(activateBiometricDeferred.await())

        // Integer division truncates, so a run of 1999 ms logs as 1 s.
        Log.d("PPMO024-01-biometric_act", "Activate Biometric Execution takes ${(System.currentTimeMillis() - startTime)/1000} s")

        // The result is handled on the main thread, which the activity's handling code needs to
        // touch views.
        withContext(Dispatchers.Main) {
            activity.postPerformActivateBiometricTask(activateBiometricResultModel.get()!!)
        }

    }
}
