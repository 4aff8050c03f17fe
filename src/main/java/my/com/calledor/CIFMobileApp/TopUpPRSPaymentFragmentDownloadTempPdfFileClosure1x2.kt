package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

/**
 * Passes the downloaded result, set by the download task before this runs, to postDownloadPdfTask.
 */
internal class TopUpPRSPaymentFragmentDownloadTempPdfFileClosure1x2(
    private val fragment: TopUpPRSPaymentFragment,
    private val downloadResult: AtomicReference<DownloadDocResultModel?>
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        // Reads the reference when this runs, so it sees whatever the download step stored last.
        fragment.postDownloadPdfTask(downloadResult.get()!!)
    }
}
