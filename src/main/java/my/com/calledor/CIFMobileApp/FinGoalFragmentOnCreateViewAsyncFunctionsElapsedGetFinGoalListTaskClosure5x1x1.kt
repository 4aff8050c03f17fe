/*
 * Wraps the fragment's financial goal list task as a suspend function of a coroutine scope,
 * ignoring the scope and returning its result.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class FinGoalFragmentOnCreateViewAsyncFunctionsElapsedGetFinGoalListTaskClosure5x1x1(private val fragment: FinGoalFragment) : suspend (CoroutineScope) -> FinGoalFragment.GetFinGoalListResult {
    override suspend fun invoke(scope: CoroutineScope): FinGoalFragment.GetFinGoalListResult {
        return fragment.getFinGoalListTask()
    }
}
