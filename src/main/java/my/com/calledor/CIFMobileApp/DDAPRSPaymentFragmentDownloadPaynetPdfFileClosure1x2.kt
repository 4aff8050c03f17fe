/*
 * Coroutine body that passes the download result held in the AtomicReference to
 * fragment.postDownloadPdfTask; the reference must be set before it runs, or !! throws
 * NullPointerException.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

internal class DDAPRSPaymentFragmentDownloadPaynetPdfFileClosure1x2(
    private val fragment: DDAPRSPaymentFragment,
    private val downloadDocResultModel: AtomicReference<DownloadDocResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.postDownloadPdfTask(downloadDocResultModel.get()!!)
    }
}
