/*
 * Suspend callback that passes the download result stored in the shared reference to the fragment
 * for post-processing.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

class DDAPaymentFragmentDownloadTempPdfFileClosure1x2(private val fragment: DDAPaymentFragment,
                      private val resultModel: AtomicReference<DownloadDocResultModel?>) :
        suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The !! throws NullPointerException if nothing was stored in the reference before this
        // runs.
        fragment.postDownloadPdfTask(resultModel.get()!!)
    }
}
