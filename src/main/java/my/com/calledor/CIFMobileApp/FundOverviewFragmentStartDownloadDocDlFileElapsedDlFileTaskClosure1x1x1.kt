/*
 * Suspend function object that downloads one document through the fragment's downloadDocument,
 * using the category ID and sub-category code fixed at construction.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel

// Downloads the document of the given category
internal class FundOverviewFragmentStartDownloadDocDlFileElapsedDlFileTaskClosure1x1x1(
        private val fragment: FundOverviewFragment,
        private val docCategoryID: String,
        private val subCatCode: String?
) : suspend (CoroutineScope) -> DownloadDocResultModel {
    override suspend fun invoke(scope: CoroutineScope): DownloadDocResultModel {
        // subCatCode may be null when stored but must be non-null here, because !! throws
        // NullPointerException otherwise; the scope argument is ignored.
        return fragment.downloadDocument(docCategoryID, subCatCode!!)

    }
}
