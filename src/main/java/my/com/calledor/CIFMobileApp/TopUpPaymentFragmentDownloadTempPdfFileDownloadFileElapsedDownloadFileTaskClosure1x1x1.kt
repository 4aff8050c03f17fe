/*
 * Coroutine body that runs the fragment's downloadPdfTask for the captured document model and
 * returns its DownloadDocResultModel, so the caller receives the download result as a value.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

internal class TopUpPaymentFragmentDownloadTempPdfFileDownloadFileElapsedDownloadFileTaskClosure1x1x1(
    private val fragment : TopUpPaymentFragment,
    private val docModel : DownloadDocModel
) : suspend (CoroutineScope) -> DownloadDocResultModel {

    override suspend fun invoke(scope: CoroutineScope) : DownloadDocResultModel {
        return fragment.downloadPdfTask(docModel)
    }
}
