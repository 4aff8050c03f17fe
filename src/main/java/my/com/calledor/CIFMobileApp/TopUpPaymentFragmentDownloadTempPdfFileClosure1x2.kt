/*
 * Coroutine body that passes the download result held in the shared AtomicReference to the
 * fragment's postDownloadPdfTask.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

internal class TopUpPaymentFragmentDownloadTempPdfFileClosure1x2(
    private val fragment : TopUpPaymentFragment,
    private val resultModel : AtomicReference<DownloadDocResultModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The reference must already hold a result, or the non-null assertion throws
        // NullPointerException.
        fragment.postDownloadPdfTask(resultModel.get()!!)
    }
}
