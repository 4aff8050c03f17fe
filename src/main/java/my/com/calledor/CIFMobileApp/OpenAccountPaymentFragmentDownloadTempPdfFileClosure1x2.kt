/*
 * Coroutine body that hands an already downloaded document result to the fragment's post-download
 * handling.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

internal class OpenAccountPaymentFragmentDownloadTempPdfFileClosure1x2(
    private val fragment: OpenAccountPaymentFragment,
    private val resultModel: AtomicReference<DownloadDocResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope)
    {
        // The reference must already hold a result when this runs, because a null value throws
        // here.
        fragment.postDownloadPdfTask (resultModel.get()!!)
    }
}
