/*
 * Suspend callback that runs the fragment's Paynet PDF download for the captured model and returns
 * its result.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

class DDAPaymentFragmentDownloadPaynetPdfFileDownloadFileElapsedDownloadFileTaskClosure1x1x1(private val fragment: DDAPaymentFragment,
                          private val docModel: DownloadDocModel) :
        suspend (CoroutineScope) -> DownloadDocResultModel {
    override suspend fun invoke(scope: CoroutineScope): DownloadDocResultModel {
        // The scope argument is not used, so the result comes only from downloadPaynetPdfTask.
        return fragment.downloadPaynetPdfTask(docModel)
    }
}
