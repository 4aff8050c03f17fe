/*
 * Wraps the fragment's financial goal category task as a suspend function of a coroutine scope,
 * ignoring the scope and returning the task's result unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class FinGoalFragmentOnCreateViewAsyncFunctionsElapsedGetFinGoalCategoryTaskClosure5x1x1(private val fragment: FinGoalFragment) : suspend (CoroutineScope) -> FinGoalFragment.GetFinGoalCategoryResult {
    override suspend fun invoke(scope: CoroutineScope): FinGoalFragment.GetFinGoalCategoryResult {
        return fragment.getFinGoalCategoryTask()
    }
}
