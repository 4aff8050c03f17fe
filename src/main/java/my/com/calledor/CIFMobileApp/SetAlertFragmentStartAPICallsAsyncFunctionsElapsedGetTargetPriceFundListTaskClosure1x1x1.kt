/*
 * Wraps the fragment's target-price fund list fetch as a suspend function of a coroutine scope, so
 * it can run as a coroutine block.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class SetAlertFragmentStartAPICallsAsyncFunctionsElapsedGetTargetPriceFundListTaskClosure1x1x1(
    private val fragment: SetAlertFragment
) : suspend (CoroutineScope) -> SetAlertFragment.GetTargetPriceFundListResult {

    override suspend fun invoke(scope: CoroutineScope): SetAlertFragment.GetTargetPriceFundListResult {
        // Returns the fragment's result as it is, with no error handling or context switch added
        // here.
        return fragment.getTargetPriceFundListTask()
    }
}
