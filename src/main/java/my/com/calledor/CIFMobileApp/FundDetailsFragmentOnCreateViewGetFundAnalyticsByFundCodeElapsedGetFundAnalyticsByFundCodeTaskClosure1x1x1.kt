/*
 * Wraps the fragment's fund-analytics-by-code fetch as a suspend lambda over a CoroutineScope, so
 * it can be launched or awaited; the fetch result, null included, is returned unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class FundDetailsFragmentOnCreateViewGetFundAnalyticsByFundCodeElapsedGetFundAnalyticsByFundCodeTaskClosure1x1x1(
    private val fragment: FundDetailsFragment
) : suspend (CoroutineScope) -> FundDetailsFragment.FundAnalyticsByCodeResultModel? {
    override suspend fun invoke(scope: CoroutineScope): FundDetailsFragment.FundAnalyticsByCodeResultModel? {
        return fragment.performGetFundAnalyticsByFundCodeTask()
    }
}
