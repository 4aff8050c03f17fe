package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Hands the computed present value result back to the fragment.
internal class CalcPresentFragmentOnSimulateClickClosure1x2(
    private val fragment: CalcPresentFragment,
    private val calcPresentValueResult: AtomicReference<CalcPresentFragment.CalcPresentValueResultModel?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Reads the reference at run time, so the fragment receives the latest stored result (the
     * reference starts with an empty one, so it is never null).
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.postCalcPresentValue(calcPresentValueResult.get()!!)
    }
}
