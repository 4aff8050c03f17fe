package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

/** Runs the MGQP summary task for the home fragment. */
internal class HomeFragmentOnViewCreatedAsyncFunctionsElapsedPerformGetMGQPSummaryTaskClosure1x2x1x2x1(
    private val fragment: HomeFragment,
) : suspend (CoroutineScope) -> HomeFragment.MGQPSummaryTaskResultModel {
    /**
     * The scope is unused; the fragment does the work and this returns its result.
     */
    override suspend fun invoke(scope: CoroutineScope): HomeFragment.MGQPSummaryTaskResultModel =
        fragment.performGetMGQPSummaryTask()
}
