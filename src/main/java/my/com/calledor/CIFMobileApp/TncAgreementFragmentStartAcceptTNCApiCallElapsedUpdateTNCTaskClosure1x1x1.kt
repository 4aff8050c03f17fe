/*
 * Suspending wrapper that calls the fragment's updateTNCTask and returns its UpdateTNCResultModel,
 * which may be null; the scope argument is not used.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class TncAgreementFragmentStartAcceptTNCApiCallElapsedUpdateTNCTaskClosure1x1x1(
    private val thisFragment: TncAgreementFragment
) : suspend (CoroutineScope) -> TncAgreementFragment.UpdateTNCResultModel? {
    override suspend fun invoke(scope: CoroutineScope): TncAgreementFragment.UpdateTNCResultModel? =
        thisFragment.updateTNCTask()
}
