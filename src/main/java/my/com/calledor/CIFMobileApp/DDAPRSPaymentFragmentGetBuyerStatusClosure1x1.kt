package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Main-thread step after the buyer status request: hands the reply to getBuyerStatusResponse.
 */
internal class DDAPRSPaymentFragmentGetBuyerStatusClosure1x1(
    private val fragment: DDAPRSPaymentFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Passes the fragment, the HTTP code and the WebApiCall to the top-level
        // getBuyerStatusResponse in the caller's context.
        getBuyerStatusResponse(fragment, responseCode, wac)
    }
}
