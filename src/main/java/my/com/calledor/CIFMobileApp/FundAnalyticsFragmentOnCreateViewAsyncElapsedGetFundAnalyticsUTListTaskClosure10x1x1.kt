/*
 * Lets the fragment's performGetFundAnalyticsUTListTask run as a suspend (CoroutineScope)
 * function, ignoring the scope and returning the FundAnalyticsResultModel it produces.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class FundAnalyticsFragmentOnCreateViewAsyncElapsedGetFundAnalyticsUTListTaskClosure10x1x1(private val fragment: FundAnalyticsFragment) : suspend (CoroutineScope) -> FundAnalyticsFragment.FundAnalyticsResultModel {
    override suspend fun invoke(scope: CoroutineScope): FundAnalyticsFragment.FundAnalyticsResultModel {
        return fragment.performGetFundAnalyticsUTListTask()
    }
}
