package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Downloads the fund's document through the fragment's suspend worker GetDownloadDocument(call, ...)
 * and reports back whether a document was saved and under which category.
 */
internal class TopUpPRSPaymentFragmentGetDownloadDocumentClosure(
    private val call: WebApiCall,
    private val fragment: TopUpPRSPaymentFragment,
    private val isHaveHC: AtomicReference<Boolean?>,
    private val strCategoryCode: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only the success flag and the fund category are handed back, through the two atomic
     * references.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val downloadSuccess = Ref.BooleanRef()
        val errMsg = Ref.ObjectRef<String>()
        fragment.GetDownloadDocument(call, downloadSuccess, errMsg)
        isHaveHC.set(downloadSuccess.element)
        // The category is read after the download, so it reflects ddaPreference at that moment.
        strCategoryCode.set(fragment.ddaPreference.GetFundCategory())
    }
}
