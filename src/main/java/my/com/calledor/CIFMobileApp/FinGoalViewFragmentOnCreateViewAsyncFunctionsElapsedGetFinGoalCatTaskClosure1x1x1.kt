/*
 * Adapts the fragment's getFinGoalCategoryTask into a suspend function over a CoroutineScope, for
 * use as a coroutine body.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class FinGoalViewFragmentOnCreateViewAsyncFunctionsElapsedGetFinGoalCatTaskClosure1x1x1(
    private val fragment: FinGoalViewFragment
) : suspend (CoroutineScope) -> FinGoalViewFragment.GetFinGoalCategoryResult {
    override suspend fun invoke(scope: CoroutineScope): FinGoalViewFragment.GetFinGoalCategoryResult {
        // Nothing is read from the scope.
        return fragment.getFinGoalCategoryTask();
    }
}
