/*
 * Suspend lambda that runs the fragment's downloadPdfTask for the captured document model and
 * returns its result, so a coroutine builder can perform the download and yield a
 * DownloadDocResultModel.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

internal class OpenAccountPRSPaymentFragmentDownloadTempPdfFileDownloadFileElapsedDownloadFileTaskClosure1x1x1(
    private val fragment: OpenAccountPRSPaymentFragment,
    private val docModel: DownloadDocModel
) : suspend (CoroutineScope) -> DownloadDocResultModel {

    override suspend fun invoke(scope: CoroutineScope): DownloadDocResultModel {
        return fragment.downloadPdfTask(docModel)
    }
}
