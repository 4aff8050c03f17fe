/*
 * Starts the loading indicator, runs the update task in a child coroutine and waits for it, then
 * stores its result in the shared reference. It then logs the elapsed time and runs a
 * Main-dispatcher closure with that reference, so the result is set before that closure runs.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class UserProfileFragmentSetupFooterButtonsClosure2x1(
    private val fragment: UserProfileFragment,
    private val updateProfileResultModel: AtomicReference<UserProfileFragment.UpdateProfileResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Show loading dialog
        fragment.activity?.runOnUiThread {
            fragment.loadingVM.startLoading()
        }
        val startTime = System.currentTimeMillis()

        scope.async(
            block = UserProfileFragmentSetupFooterButtonsUpdateProfileElapsedUpdateProfileTaskClosure2x1x1x1(fragment)
        ).let { updateProfileTask ->
            updateProfileResultModel.set(updateProfileTask.await())
        }
        // Integer division gives whole seconds, so 2500 ms logs as 2 s.
        val totalTime = (System.currentTimeMillis() - startTime) / 1000
        Log.d(
            "PPMO017-01-user_profile",
            "Update User Profile Execution takes $totalTime s"
        )

        // Update view in UI Thread
        withContext(
            Dispatchers.Main,
            UserProfileFragmentSetupFooterButtonsClosure2x1x2(fragment, updateProfileResultModel)
        )
    }
}
