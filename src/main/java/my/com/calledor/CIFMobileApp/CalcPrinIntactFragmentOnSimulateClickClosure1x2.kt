package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Hands the computed principal-intact result back to the fragment.
internal class CalcPrinIntactFragmentOnSimulateClickClosure1x2(
    private val fragment: CalcPrinIntactFragment,
    private val calcPrinIntactResult: AtomicReference<CalcPrinIntactFragment.CalcPrinIntactResultModel?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The reference is read when this runs, so the fragment gets the last stored result (never null:
     * the reference starts with an empty one).
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.postCalcPrinIntact(calcPrinIntactResult.get()!!)
    }
}
