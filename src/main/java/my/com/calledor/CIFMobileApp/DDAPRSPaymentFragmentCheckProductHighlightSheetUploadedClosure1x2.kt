/*
 * Carries a response code and a WebApiCall across the switch to the main dispatcher, where the
 * top-level checkProductHighlightSheetUploadedResponse function handles them with the PRS payment
 * fragment.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Main-thread step after the highlight-sheet check: hands the reply to checkProductHighlightSheetUploadedResponse.
 */
internal class DDAPRSPaymentFragmentCheckProductHighlightSheetUploadedClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: DDAPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        checkProductHighlightSheetUploadedResponse(fragment, responseCode, wac)
    }
}
