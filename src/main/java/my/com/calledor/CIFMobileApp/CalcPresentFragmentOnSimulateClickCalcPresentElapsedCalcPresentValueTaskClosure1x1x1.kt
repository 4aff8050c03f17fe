/*
 * Wraps the fragment's present value calculation as a suspend function of a coroutine scope, so a
 * coroutine can run it and receive its result model.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

// Runs the present value calculation and returns its result.
internal class CalcPresentFragmentOnSimulateClickCalcPresentElapsedCalcPresentValueTaskClosure1x1x1(
    private val fragment: CalcPresentFragment
) : suspend (CoroutineScope) -> CalcPresentFragment.CalcPresentValueResultModel {

    override suspend fun invoke(scope: CoroutineScope): CalcPresentFragment.CalcPresentValueResultModel {
        return fragment.calcPresentValue()
    }
}
