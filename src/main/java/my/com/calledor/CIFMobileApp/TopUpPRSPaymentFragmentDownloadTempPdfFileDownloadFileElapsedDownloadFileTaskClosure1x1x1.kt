/*
 * Wraps the fragment's PDF download as a suspend lambda taking a coroutine scope, so a coroutine
 * builder can run it and get the download result back.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

internal class TopUpPRSPaymentFragmentDownloadTempPdfFileDownloadFileElapsedDownloadFileTaskClosure1x1x1(
    private val fragment: TopUpPRSPaymentFragment,
    private val docInfo: DownloadDocModel
) : suspend (CoroutineScope) -> DownloadDocResultModel
{
    override suspend fun invoke(scope: CoroutineScope): DownloadDocResultModel
    {
        return fragment.downloadPdfTask(docInfo)
    }
}
