/*
 * Requests the FPX service charge on the calling dispatcher, then passes the request result to a
 * continuation that runs on the main thread.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

internal class OpenAccountPaymentFragmentGetFPXBankServiceChargeClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The endpoint path is appended directly to the configured web API base string.
        val url = fragment.appPreference.GetPOCLWebApi() + "Account/GetFPXDdaServiceCharge"
        // The request runs before the switch to Main, so the main thread does not wait on the
        // network call.
        var methordReq = wac.GetMethodRequest(url, fragment.context, fragment.header, false)

        // continue on the main thread
        withContext(Dispatchers.Main, OpenAccountPaymentFragmentGetFPXBankServiceChargeClosure1x1(fragment, methordReq, wac))
    }
}
