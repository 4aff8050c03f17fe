/*
 * Fetches the FPX service charge with a GET request, then switches to the main dispatcher and
 * hands the response code and the call to a follow-up closure.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

// Requests the FPX service charge, then hands the result to the main thread
internal class TopUpPRSPaymentFragmentGetFPXBankServiceChargeClosure(
    private val call: WebApiCall,
    private val fragment: TopUpPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        // The endpoint path is appended to the base web API address from app preferences, and the
        // fragment's header goes with the request.
        val ResponseCode = call.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Account/GetFPXDdaServiceCharge", fragment.context, fragment.header, false)

        withContext(Dispatchers.Main, TopUpPRSPaymentFragmentGetFPXBankServiceChargeClosure1x1(fragment, ResponseCode, call))
    }
}
