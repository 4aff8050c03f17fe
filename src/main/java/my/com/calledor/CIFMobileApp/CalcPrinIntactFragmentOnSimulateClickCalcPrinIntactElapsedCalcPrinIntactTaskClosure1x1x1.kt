/*
 * Wraps the fragment's principal-intact calculation as a suspend function of a coroutine scope, so
 * a coroutine can run it and get the result model.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

// Runs the principal-intact calculation and returns its result.
internal class CalcPrinIntactFragmentOnSimulateClickCalcPrinIntactElapsedCalcPrinIntactTaskClosure1x1x1(
    private val fragment: CalcPrinIntactFragment
) : suspend (CoroutineScope) -> CalcPrinIntactFragment.CalcPrinIntactResultModel {

    override suspend fun invoke(scope: CoroutineScope): CalcPrinIntactFragment.CalcPrinIntactResultModel {
        return fragment.calcPrinIntact()
    }
}
