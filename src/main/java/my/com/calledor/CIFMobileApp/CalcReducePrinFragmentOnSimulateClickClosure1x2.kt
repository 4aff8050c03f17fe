package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the result held in the shared reference to the fragment; the reference starts with an empty
 * result, so it never holds null.
 */
internal class CalcReducePrinFragmentOnSimulateClickClosure1x2(
    private val fragment: CalcReducePrinFragment,
    private val calcReducePrinResult: AtomicReference<CalcReducePrinFragment.CalcReducePrinResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.postCalcReducePrin(calcReducePrinResult.get()!!)
    }
}
