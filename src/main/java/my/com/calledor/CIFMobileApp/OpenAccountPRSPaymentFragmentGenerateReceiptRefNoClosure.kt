package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Requests a receipt reference number off the main thread (body in OpenAccountPRSPaymentGenerateReceiptRefNoRequest).
 */
internal class OpenAccountPRSPaymentFragmentGenerateReceiptRefNoClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Exceptions from the request and its handling are caught inside run(), so none reach this
     * caller.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        OpenAccountPRSPaymentGenerateReceiptRefNoRequest(wac, fragment).run()
    }
}
