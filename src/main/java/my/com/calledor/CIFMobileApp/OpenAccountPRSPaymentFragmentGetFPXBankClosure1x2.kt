package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Handles the FPX bank list response on the main thread (body in GetFPXBankResponseHandler).
 */
internal class OpenAccountPRSPaymentFragmentGetFPXBankClosure1x2(
    private val fragment: OpenAccountPRSPaymentFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {
    /**
     * This block sends nothing itself. It only passes the captured code and call to the handler.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        GetFPXBankResponseHandler(fragment, responseCode, wac).run()
    }
}
