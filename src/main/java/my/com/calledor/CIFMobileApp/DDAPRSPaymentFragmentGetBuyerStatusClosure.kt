/*
 * Looks up the account holder's buyer status. invoke builds a GET URL from the web API base and
 * the holder's ID values and transaction time held in the DDA preferences, sends it through
 * WebApiCall, and hands the response to DDAPRSPaymentFragmentGetBuyerStatusClosure1x1.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

internal class DDAPRSPaymentFragmentGetBuyerStatusClosure(
    private val webApiClient: WebApiCall,
    private val fragment: DDAPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val pocl = fragment.appPreference.GetPOCLWebApi()
        val nricNew = fragment.ddaPreference.GetAcctHldrNricNew()
        val nricOld = fragment.ddaPreference.GetAcctHldrNricOld()
        val nricOldType = fragment.ddaPreference.GetAcctHldrOtherIDType()
        val transDateTime = fragment.ddaPreference.GetTransDateTime()

        val strAPIURL = "${pocl}Account/GetBuyerStatus?nricNew=${nricNew}&nricOld=${nricOld}&nricOldType=${nricOldType}&transDateTime=${transDateTime}"

        // The request runs on the caller's dispatcher, and only the follow-up handling is moved to
        // the main dispatcher.
        val response = webApiClient.GetMethodRequest(strAPIURL, fragment.context, fragment.header, false)
        withContext(Dispatchers.Main, DDAPRSPaymentFragmentGetBuyerStatusClosure1x1(fragment, response, webApiClient))
    }
}
