/*
 * Suspend lambda that hands the download result held in the shared AtomicReference to the
 * fragment's postDownloadPdfTask; the reference must be set before this runs, since a null value
 * throws.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

internal class OpenAccountPRSPaymentFragmentDownloadTempPdfFileClosure1x2(
    private val fragment: OpenAccountPRSPaymentFragment,
    private val resultModel: AtomicReference<DownloadDocResultModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.postDownloadPdfTask(resultModel.get()!!)
    }
}
