/*
 * Fetches a fund's high/low price list in a child coroutine, stores the awaited result in the
 * shared atomic reference, logs the elapsed time, and then runs a follow-up block on the main
 * dispatcher that receives the fragment and that same reference.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class FundPerformanceFragmentStartGetHighLowPriceClosure(
    private val fundHighLowPriceResultModel: AtomicReference<FundPerformanceFragment.FundHighLowPriceResultModel?>,
    private val fragment: FundPerformanceFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val runtimeHighLowPrice = System.currentTimeMillis()
        val getHighLowPrice = scope.async(
            block = FundPerformanceFragmentStartGetHighLowPriceGetFundHighLowPriceListElapsedGetFundHighLowPriceListTaskClosure1x1x1(fragment)
        )
        // The reference is set before switching to Main, so the follow-up block reads the fetched
        // value; if the fetch throws, the timing log and Main step are skipped.
        fundHighLowPriceResultModel.set(getHighLowPrice.await())
        val totalRuntimeHighLowPrice = System.currentTimeMillis() - runtimeHighLowPrice
        // Long division truncates, so 1999 ms is logged as 1 s.
        Log.d("PPMO013-05-fund_performance", "Get Fund High Low Price List takes ${totalRuntimeHighLowPrice / 1000} s")
        // Hand the fetched result over to the main thread.
        withContext(
            Dispatchers.Main,
            FundPerformanceFragmentStartGetHighLowPriceClosure1x1(fragment, fundHighLowPriceResultModel)
        )
    }
}
