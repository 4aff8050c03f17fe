package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

/** Loads the portfolio holdings for the home fragment parallel load. */
internal class HomeFragmentOnViewCreatedAsyncFunctionsElapsedGetPortfolioHoldingTaskClosure1x2x1x1(
    private val fragment: HomeFragment,
) : suspend (CoroutineScope) -> HomeFragment.GetPortfolioHoldingResult {
    /**
     * The scope is unused; the fragment task's result is returned as is.
     */
    override suspend fun invoke(scope: CoroutineScope): HomeFragment.GetPortfolioHoldingResult =
        fragment.getPortfolioHoldingTask()
}
