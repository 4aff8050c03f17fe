/*
 * Wraps the fragment's performGetFundAnalyticsPRSListTask as a suspend block that returns its
 * result model. The CoroutineScope argument is not used.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class FundAnalyticsFragmentSwitchListGetFundAnalyticsPRSListElapsedGetFundAnalyticsPRSListTaskClosure7x1x1(fragment: FundAnalyticsFragment) : suspend (CoroutineScope) -> FundAnalyticsFragment.FundAnalyticsResultModel {
    private val fragment = fragment
    override suspend fun invoke(scope: CoroutineScope): FundAnalyticsFragment.FundAnalyticsResultModel = this.fragment.performGetFundAnalyticsPRSListTask()
}
