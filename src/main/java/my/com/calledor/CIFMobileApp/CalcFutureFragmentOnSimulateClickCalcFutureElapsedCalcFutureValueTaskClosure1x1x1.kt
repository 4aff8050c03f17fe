/*
 * Wraps the fragment's future value calculation as a suspend function of a coroutine scope, so a
 * coroutine can run it and receive the result model.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

// Runs the future value calculation and returns its result.
internal class CalcFutureFragmentOnSimulateClickCalcFutureElapsedCalcFutureValueTaskClosure1x1x1(
    private val fragment: CalcFutureFragment
) : suspend (CoroutineScope) -> CalcFutureFragment.CalcFutureValueResultModel {

    override suspend fun invoke(scope: CoroutineScope): CalcFutureFragment.CalcFutureValueResultModel {
        return fragment.calcFutureValue()
    }
}
