package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Hands the computed future value result back to the fragment.
internal class CalcFutureFragmentOnSimulateClickClosure1x2(
    private val fragment: CalcFutureFragment,
    private val calcFutureValueResult: AtomicReference<CalcFutureFragment.CalcFutureValueResultModel?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The reference is read only when this runs, so it sees whatever was stored last; it starts
     * with an empty result, so it is never null here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.postCalcFutureValue(calcFutureValueResult.get()!!)
    }
}
