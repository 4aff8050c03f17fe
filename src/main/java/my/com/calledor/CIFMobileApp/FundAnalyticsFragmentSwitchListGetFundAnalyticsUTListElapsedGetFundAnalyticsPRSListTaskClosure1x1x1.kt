package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class FundAnalyticsFragmentSwitchListGetFundAnalyticsUTListElapsedGetFundAnalyticsPRSListTaskClosure1x1x1(
    private val fragment: FundAnalyticsFragment
) : suspend (CoroutineScope) -> FundAnalyticsFragment.FundAnalyticsResultModel? {
    /**
     * Despite the PRS name, this calls the UT list task and passes its nullable result through
     * unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): FundAnalyticsFragment.FundAnalyticsResultModel? {
        return fragment.performGetFundAnalyticsUTListTask()
    }
}
