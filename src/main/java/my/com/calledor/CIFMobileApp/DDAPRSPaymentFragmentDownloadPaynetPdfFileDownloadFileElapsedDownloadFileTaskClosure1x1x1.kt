/*
 * Coroutine body that runs fragment.downloadPaynetPdfTask on the given DownloadDocModel and
 * returns its DownloadDocResultModel unchanged. It runs on the dispatcher of the coroutine that
 * invokes it.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

internal class DDAPRSPaymentFragmentDownloadPaynetPdfFileDownloadFileElapsedDownloadFileTaskClosure1x1x1(
    private val fragment: DDAPRSPaymentFragment,
    private val docModel: DownloadDocModel
) : suspend (CoroutineScope) -> DownloadDocResultModel {
    override suspend fun invoke(scope: CoroutineScope): DownloadDocResultModel {
        return fragment.downloadPaynetPdfTask(docModel)
    }
}
