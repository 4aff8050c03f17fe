package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Gets a receipt reference number for the mandate and then starts the receipt generation.
 */
internal class DDAPRSPaymentFragmentGenerateReceiptRefNoClosure(
    private val wac: WebApiCall,
    private val fragment: DDAPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs generateReceiptRefNoRequest in the caller's context and passes the shared
        // WebApiCall along.
        generateReceiptRefNoRequest(fragment, wac)
    }
}
