/*
 * Suspend callback that takes a document download result held in a shared AtomicReference and
 * hands it to the fragment's postDownloadDocument.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

// Hands the download result back to the fragment
internal class FundOverviewFragmentStartDownloadDocClosure1x2(
    private val fragment: FundOverviewFragment,
    private val resultModel: AtomicReference<DownloadDocResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The reference must be filled before this runs, since get()!! throws NullPointerException
        // on null.
        fragment.postDownloadDocument(resultModel.get()!!)

    }
}
