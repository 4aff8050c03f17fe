/*
 * Deletes one financial goal after the user confirms it in a dialog. It shows the loading
 * indicator, runs the delete request in the given scope and stores the outcome in the shared
 * deleteFinGoalResult holder. Then, on the main dispatcher, it lets the fragment update its list
 * and closes the dialog only if the delete succeeded.
 */
package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.FinGoalHomeItem

internal class HomeFragmentShowConfirmDeleteFinGoalDialogClosure2x1(
    private val fragment: HomeFragment,
    private val deleteFinGoalResult: AtomicReference<HomeFragment.DeleteFinGoalResult?>,
    private val itemToBeDeleted: FinGoalHomeItem,
    private val positionToReset: Int,
    private val dialog: Dialog
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.activity?.runOnUiThread {
            fragment.loadingVM.startLoading()
        }
        val startTime = System.currentTimeMillis()
        val deleteFinGoalTask = scope.async {
            // The item must have a finGoalItem with a non-null ID, or the !! below throws inside
            // this async job.
            val finGoalID = itemToBeDeleted.finGoalItem?.finGoalID
            fragment.deleteFinancialGoalTask(finGoalID!!)
        }
        deleteFinGoalResult.set(deleteFinGoalTask.await())
        val endTime = System.currentTimeMillis()
        val taskTime = (endTime - startTime) / 1000
        Log.d("PPMO005-01-home", "Delete financial goal takes $taskTime s")

        withContext(Dispatchers.Main) {
            fragment.postDeleteFinancialGoal(deleteFinGoalResult.get()!!, itemToBeDeleted, positionToReset)
            // On failure the dialog stays open, although postDeleteFinancialGoal has already run
            // with positionToReset.
            if (deleteFinGoalResult.get()!!.deleteSuccess) {
                dialog.dismiss()
                fragment.showDeleteSuccess()
            }
        }
    }
}
