package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class TncAgreementFragmentStartAcceptTNCClosure1x2(
    private val thisFragment: TncAgreementFragment,
    private val updateTNCResultModel: AtomicReference<TncAgreementFragment.UpdateTNCResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The reference is read only when this runs, so it sees the latest value set; it
        // starts with a model, so it is never null.
        thisFragment.postUpdateTNC(updateTNCResultModel.get()!!)
    }
}
