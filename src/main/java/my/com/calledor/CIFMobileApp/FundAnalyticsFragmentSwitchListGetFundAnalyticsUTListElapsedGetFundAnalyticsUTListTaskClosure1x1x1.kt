/*
 * Wraps the fragment's UT list task as a suspend block that takes a scope and returns the task's
 * result as it comes.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class FundAnalyticsFragmentSwitchListGetFundAnalyticsUTListElapsedGetFundAnalyticsUTListTaskClosure1x1x1(
    private val fragment: FundAnalyticsFragment
) : suspend (CoroutineScope) -> FundAnalyticsFragment.FundAnalyticsResultModel? {
    /**
     * Calls the UT list task and passes its nullable result through unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): FundAnalyticsFragment.FundAnalyticsResultModel? {
        return fragment.performGetFundAnalyticsUTListTask()
    }
}
