/*
 * Suspend callback that takes the PRSFR download result held in a shared AtomicReference and
 * passes it to the fragment's postDownloadDocument.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

// Hands the PRSFR download result back to the fragment
internal class FundOverviewFragmentStartPRSFRDownloadDocClosure1x2(
    private val fragment: FundOverviewFragment,
    private val resultModel: AtomicReference<DownloadDocResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The reference must hold a result before this runs, since get()!! throws
        // NullPointerException on null.
        fragment.postDownloadDocument(resultModel.get()!!)

    }
}
