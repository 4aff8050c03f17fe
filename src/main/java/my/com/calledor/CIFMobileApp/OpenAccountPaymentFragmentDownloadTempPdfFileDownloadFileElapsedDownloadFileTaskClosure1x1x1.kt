/*
 * Coroutine body that runs the fragment's PDF download for one document model and returns its
 * DownloadDocResultModel to whoever awaits it.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

internal class OpenAccountPaymentFragmentDownloadTempPdfFileDownloadFileElapsedDownloadFileTaskClosure1x1x1(
    private val fragment: OpenAccountPaymentFragment,
    private val docModel: DownloadDocModel
) : suspend (CoroutineScope) -> DownloadDocResultModel {
    override suspend fun invoke(scope: CoroutineScope): DownloadDocResultModel {
        // Returns whatever downloadPdfTask produces, unchanged.
        return fragment.downloadPdfTask(docModel)
    }
}
