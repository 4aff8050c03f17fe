/*
 * Exposes the fragment's getFinGoalByIDTask as a suspend function of a CoroutineScope, so it can
 * serve as a coroutine body.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class FinGoalViewFragmentOnCreateViewAsyncFunctionsElapsedGetFinGoalByIDTaskClosure1x1x1(
    private val fragment: FinGoalViewFragment
) : suspend (CoroutineScope) -> FinGoalViewFragment.GetFinGoalByIDResult {
    override suspend fun invoke(scope: CoroutineScope): FinGoalViewFragment.GetFinGoalByIDResult {
        // The scope argument is ignored.
        return fragment.getFinGoalByIDTask();
    }
}
