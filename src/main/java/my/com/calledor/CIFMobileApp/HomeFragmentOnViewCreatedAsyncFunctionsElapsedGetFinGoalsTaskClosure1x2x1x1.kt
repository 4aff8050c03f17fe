package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

/** Loads the financial goals for the home fragment parallel load. */
internal class HomeFragmentOnViewCreatedAsyncFunctionsElapsedGetFinGoalsTaskClosure1x2x1x1(
    private val fragment: HomeFragment,
) : suspend (CoroutineScope) -> HomeFragment.GetFinGoalListResult {
    /**
     * The scope is unused; the fragment task's result is returned as is.
     */
    override suspend fun invoke(scope: CoroutineScope): HomeFragment.GetFinGoalListResult =
        fragment.getFinancialGoalsTask()
}
