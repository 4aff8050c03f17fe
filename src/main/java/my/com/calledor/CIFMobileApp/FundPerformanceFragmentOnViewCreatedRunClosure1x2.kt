/*
 * Runs the fund performance page load as a suspending block. It stamps the fragment's shared
 * request header with a fresh correlation id and this page's control values, then shows the
 * loading indicator. It fetches the distribution table and the target in the given scope and
 * stores both results in the shared atomic references. Finally it passes them to the fragment's
 * post-handlers on the main dispatcher.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils

internal class FundPerformanceFragmentOnViewCreatedRunClosure1x2(
    private val fragment: FundPerformanceFragment,
    private val fundDistHistoryResultModel: AtomicReference<FundPerformanceFragment.FundDistributionHistoryResultModel?>,
    private val retrieveTargetResultModel: AtomicReference<FundPerformanceFragment.RetrieveTargetResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.header.x_correlation_id = SessionHelperUtils.getUUID()
        fragment.header.x_control_id = "PPMO013-05-01"
        fragment.header.x_control_action = "page_load"
        fragment.activity?.runOnUiThread {
            fragment.loadingVM.startLoading();
        }
        val pageStart = System.currentTimeMillis()
        // Both page requests run in parallel; results are applied on the main thread afterwards.
        val performGetDistributionAsyncTask = scope.async {
            fragment.performGetDistributionTableTask()
        }
        val performRetrieveTargetTaskAsyncTask = scope.async {
            fragment.performRetrieveTargetTask()
        }
        // Awaits the distribution task first; if either task throws, await rethrows and neither
        // post-handler runs.
        fundDistHistoryResultModel.set(performGetDistributionAsyncTask.await())
        retrieveTargetResultModel.set(performRetrieveTargetTaskAsyncTask.await())
        val pageEnd = System.currentTimeMillis()
        Log.d(
            "PPMO013-05-fund_performance",
            "Async functions takes ${(pageEnd - pageStart) / 1000} s"
        )
        withContext(Dispatchers.Main) {
            // The non-null assertions rely on both references having been set just above, and a
            // task returning null would throw here.
            fragment.postPerformRetrieveTarget(retrieveTargetResultModel.get()!!)
            fragment.postPerformGetDistributionTable(fundDistHistoryResultModel.get()!!)
        }

    }
}
