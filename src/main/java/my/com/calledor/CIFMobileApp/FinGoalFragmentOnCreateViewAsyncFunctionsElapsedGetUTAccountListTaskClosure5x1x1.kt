/*
 * Wraps the fragment's UT account list task as a suspend function of a coroutine scope, ignoring
 * the scope and returning the task's result unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class FinGoalFragmentOnCreateViewAsyncFunctionsElapsedGetUTAccountListTaskClosure5x1x1(private val fragment: FinGoalFragment) : suspend (CoroutineScope) -> FinGoalFragment.GetUTAccountListResult {
    override suspend fun invoke(scope: CoroutineScope): FinGoalFragment.GetUTAccountListResult {
        return fragment.getUTAccountListTask()
    }
}
