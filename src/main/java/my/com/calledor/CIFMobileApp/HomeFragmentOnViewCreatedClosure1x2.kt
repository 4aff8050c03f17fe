/*
 * Loads the home screen's data as a suspend block. It shows the loading indicator, then starts the
 * portfolio-holding, financial-goal and pending-task requests concurrently in the given scope, and
 * may also fetch the MGQP summary depending on a stored login flag. Awaited results go into the
 * three shared AtomicReference holders. Only after those are set does it switch to the main
 * dispatcher and pass the same holders to HomeFragmentOnViewCreatedClosure1x2x2.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetPendingTask

internal class HomeFragmentOnViewCreatedClosure1x2(
    private val fragment: HomeFragment,
    private val getPortfolioHoldingResult: AtomicReference<HomeFragment.GetPortfolioHoldingResult?>,
    private val getFinGoalListResult: AtomicReference<HomeFragment.GetFinGoalListResult?>,
    private val summaryMGQPTaskResultModel: AtomicReference<HomeFragment.MGQPSummaryTaskResultModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If the fragment has no activity, the loading indicator is not started, but the requests
        // below still run.
        fragment.activity?.runOnUiThread {
            fragment.loadingVM.startLoading()
        }
        val pendingTask = GetPendingTask(fragment.requireContext())
        val startTime = System.currentTimeMillis()

        // Launch all async tasks
        val portfolioDeferred = scope.async(
            block = HomeFragmentOnViewCreatedAsyncFunctionsElapsedGetPortfolioHoldingTaskClosure1x2x1x1(fragment)
        )
        val finGoalDeferred = scope.async(
            block = HomeFragmentOnViewCreatedAsyncFunctionsElapsedGetFinGoalsTaskClosure1x2x1x1(fragment)
        )
        // This job's Deferred is not kept, so its result is never stored in any holder here.
        scope.async(block = HomeFragmentOnViewCreatedAsyncFunctionsElapsedClosure1x2x1x1(fragment, pendingTask))

        // The flag has three states: null and false each run a different MGQP summary closure,
        // while true skips the fetch and leaves summaryMGQPTaskResultModel as it was.
        val isGetOnceMGQP = fragment.loginInfoPref.getIsGetOnceMGQP()
        if (isGetOnceMGQP == null) {
            val mgqpDeferred = scope.async(
                block = HomeFragmentOnViewCreatedAsyncFunctionsElapsedPerformGetMGQPSummaryTaskClosure1x2x1x3x1(fragment)
            )
            summaryMGQPTaskResultModel.set(mgqpDeferred.await())
        } else if (!isGetOnceMGQP) {
            val mgqpDeferred = scope.async(
                block = HomeFragmentOnViewCreatedAsyncFunctionsElapsedPerformGetMGQPSummaryTaskClosure1x2x1x2x1(fragment)
            )
            summaryMGQPTaskResultModel.set(mgqpDeferred.await())
        }
        // Await the result from the async task
        getPortfolioHoldingResult.set(portfolioDeferred.await())
        getFinGoalListResult.set(finGoalDeferred.await())

        val endTime = System.currentTimeMillis()
        // Integer division truncates to whole seconds, so 2500 ms is logged as 2 s.
        val taskTime = (endTime - startTime) / 1000
        Log.d("PPMO005-01-home", "Async functions execution takes $taskTime s")

        withContext(
            Dispatchers.Main,
            HomeFragmentOnViewCreatedClosure1x2x2(
                fragment,
                getPortfolioHoldingResult,
                getFinGoalListResult,
                summaryMGQPTaskResultModel
            )
        )
    }
}
