package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Requests a receipt reference number off the main thread (body in GenerateReceiptRefNo.kt).
 */
internal class OpenAccountPaymentFragmentGenerateReceiptRefNoClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only the WebApiCall is passed in. Everything else comes from the fragment at the moment this
     * runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.generateReceiptRefNo(wac)
    }
}
