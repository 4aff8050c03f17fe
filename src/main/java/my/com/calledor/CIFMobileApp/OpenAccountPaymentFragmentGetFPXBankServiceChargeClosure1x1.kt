package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Handles the FPX service charge response on the main thread (body in
 * GetFPXBankServiceChargeResponse.kt).
 */
internal class OpenAccountPaymentFragmentGetFPXBankServiceChargeClosure1x1(
    private val fragment: OpenAccountPaymentFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {
    /**
     * The response code and call are captured from an earlier request. This step only reads their
     * result.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getFPXBankServiceChargeResponse(responseCode, wac)
    }
}
