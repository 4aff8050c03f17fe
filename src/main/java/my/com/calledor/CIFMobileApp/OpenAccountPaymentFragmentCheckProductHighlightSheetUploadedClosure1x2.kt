package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Handles the highlight-sheet check on the main thread (body in
 * OpenAccountPaymentCheckProductHighlightSheetUploadedResponse.kt); success goes on to InsertSalesReq.
 */
internal class OpenAccountPaymentFragmentCheckProductHighlightSheetUploadedClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: OpenAccountPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Delegates to the fragment's extension, so any exception it throws propagates to whoever
     * invokes this block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.checkProductHighlightSheetUploadedResponse(responseCode, wac)
    }
}
