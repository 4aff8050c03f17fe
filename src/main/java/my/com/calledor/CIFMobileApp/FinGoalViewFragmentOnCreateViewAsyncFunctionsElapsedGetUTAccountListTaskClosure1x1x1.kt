/*
 * Wraps the fragment's getUTAccountListTask as a suspend function taking a CoroutineScope, so a
 * coroutine builder can run it.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class FinGoalViewFragmentOnCreateViewAsyncFunctionsElapsedGetUTAccountListTaskClosure1x1x1(
    private val fragment: FinGoalViewFragment
) : suspend (CoroutineScope) -> FinGoalViewFragment.GetUTAccountListResult {
    override suspend fun invoke(scope: CoroutineScope): FinGoalViewFragment.GetUTAccountListResult {
        // Nothing from the scope is used.
        return fragment.getUTAccountListTask();
    }
}
