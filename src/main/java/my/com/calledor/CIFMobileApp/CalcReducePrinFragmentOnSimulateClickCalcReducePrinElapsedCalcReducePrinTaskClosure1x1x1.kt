/*
 * Wraps the fragment's calcReducePrin call as a suspend function of a coroutine scope, returning
 * its result model and leaving the scope unused.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class CalcReducePrinFragmentOnSimulateClickCalcReducePrinElapsedCalcReducePrinTaskClosure1x1x1(
    private val fragment: CalcReducePrinFragment
) : suspend (CoroutineScope) -> CalcReducePrinFragment.CalcReducePrinResultModel {
    override suspend fun invoke(scope: CoroutineScope): CalcReducePrinFragment.CalcReducePrinResultModel {
        return fragment.calcReducePrin()
    }
}
