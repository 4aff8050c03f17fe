package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class FundPerformanceFragmentStartGetHighLowPriceClosure1x1(
    private val fragment: FundPerformanceFragment,
    private val fundHighLowPriceResultModel: AtomicReference<FundPerformanceFragment.FundHighLowPriceResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reads whatever the shared reference holds at call time, so the caller must set it first.
        fragment.postPerformGetFundHighLowPriceList(fundHighLowPriceResultModel.get()!!)
    }
}
