package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Handles the highlight-sheet check on the main thread (body in
 * CheckProductHighlightSheetUploadedHandler); success goes on to pre-creating the PRS account.
 */
internal class OpenAccountPRSPaymentFragmentCheckProductHighlightSheetUploadedClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * The response code and WebApiCall are fixed when this object is built, and the handler reads
     * the reply kept in that call.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        CheckProductHighlightSheetUploadedHandler(responseCode, wac, fragment).run()
    }
}
