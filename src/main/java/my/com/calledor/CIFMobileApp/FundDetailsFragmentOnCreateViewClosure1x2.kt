package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class FundDetailsFragmentOnCreateViewClosure1x2(
    private val fragment: FundDetailsFragment,
    private val fundAnalyticsByCodeResultModel: AtomicReference<FundDetailsFragment.FundAnalyticsByCodeResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reads the reference when the coroutine runs, not when the closure is built, so a result
        // stored before then is seen.
        fragment.postPerformGetFundAnalyticsItem(fundAnalyticsByCodeResultModel.get()!!)
    }
}
