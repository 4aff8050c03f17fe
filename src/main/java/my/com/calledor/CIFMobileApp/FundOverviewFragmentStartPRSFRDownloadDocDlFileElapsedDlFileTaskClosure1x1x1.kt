/*
 * Suspend function object that returns the result of the fragment's downloadPRSFRDocument, so the
 * download can run as a coroutine block.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

// Downloads the PRSFR document
internal class FundOverviewFragmentStartPRSFRDownloadDocDlFileElapsedDlFileTaskClosure1x1x1(
    private val fragment: FundOverviewFragment
) : suspend (CoroutineScope) -> DownloadDocResultModel {
    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope): DownloadDocResultModel {
        return fragment.downloadPRSFRDocument()

    }
}
