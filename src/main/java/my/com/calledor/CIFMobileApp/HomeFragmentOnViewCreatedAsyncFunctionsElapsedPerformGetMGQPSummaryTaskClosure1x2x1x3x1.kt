package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

/** Runs the MGQP summary task for the home fragment. */
internal class HomeFragmentOnViewCreatedAsyncFunctionsElapsedPerformGetMGQPSummaryTaskClosure1x2x1x3x1(
    private val fragment: HomeFragment,
) : suspend (CoroutineScope) -> HomeFragment.MGQPSummaryTaskResultModel {
    /**
     * Same call as the other MGQP summary closure; each wraps the task for its own call site.
     */
    override suspend fun invoke(scope: CoroutineScope): HomeFragment.MGQPSummaryTaskResultModel =
        fragment.performGetMGQPSummaryTask()
}
