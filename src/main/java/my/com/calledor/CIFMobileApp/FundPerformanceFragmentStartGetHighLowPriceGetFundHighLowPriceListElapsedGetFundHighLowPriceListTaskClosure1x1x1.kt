/*
 * Suspending function object that returns the fragment's fund high/low price result model as
 * produced by performGetFundHighLowPriceListTask.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class FundPerformanceFragmentStartGetHighLowPriceGetFundHighLowPriceListElapsedGetFundHighLowPriceListTaskClosure1x1x1(
    private val fragment: FundPerformanceFragment
) : suspend (CoroutineScope) -> FundPerformanceFragment.FundHighLowPriceResultModel {
    override suspend fun invoke(scope: CoroutineScope) = fragment.performGetFundHighLowPriceListTask()
}
