/*
 * Runs one create-or-update of a financial goal inside a coroutine and hands the outcome back to
 * the fragment. The popup is requested through the activity's UI thread, and the request runs as a
 * child async of the given scope. The awaited result is stored in the shared AtomicReference
 * before the fragment's post method reads it back on Dispatchers.Main.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Entity.CreateUpdateFinGoalModel
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

// Shows the loading popup, runs the create/update request and posts its result on the main thread.
internal class FinGoalFragmentSetupFooterButtonsClosure2x1(private val fragment: FinGoalFragment,
                                                  private val createUpdateFinGoalResult: AtomicReference<FinGoalFragment.CreateUpdateFinGoalResult?>,
                                                  private val createUpdateFinGoalItem: CreateUpdateFinGoalModel) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // If the fragment has no activity, no popup is shown, but the request still runs.
        fragment.activity?.runOnUiThread {
            fragment.loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(fragment.layoutInflater, fragment.requireView())
        }

        var timer = System.currentTimeMillis()
        val createUpdateFinGoalTaskDeferred = scope.async {
            fragment.performCreateOrUpdateFinancialGoalTask(createUpdateFinGoalItem)
        }

        createUpdateFinGoalResult.set(createUpdateFinGoalTaskDeferred.await())
        // Integer division truncates to whole seconds, so 1999 ms is logged as 1 s.
        val execTime = (System.currentTimeMillis() - timer) / 1000
        Log.d("PPMO016-01-fin_goal", "Create or update financial goal execution takes $execTime s")

        withContext(Dispatchers.Main) {
            fragment.postCreateOrUpdateFinancialGoal(createUpdateFinGoalResult.get()!!)
        }
    }
}
