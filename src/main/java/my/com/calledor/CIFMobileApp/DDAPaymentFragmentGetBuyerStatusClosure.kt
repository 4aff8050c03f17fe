/*
 * Builds the GetBuyerStatus URL from the stored web API base and the account holder's ID values,
 * then runs the GET request in the calling coroutine. The response code and the same WebApiCall
 * are then handed to a block that runs on the main thread.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

// Requests the buyer status, then handles the response on the main thread
internal class DDAPaymentFragmentGetBuyerStatusClosure(
    private val wac: WebApiCall,
    private val fragment: DDAPaymentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val endpoint = "${fragment.appPreference.GetPOCLWebApi()}Account/GetBuyerStatus" +
                "?nricNew=${fragment.ddaPreference.GetAcctHldrNricNew()}&nricOld=${fragment.ddaPreference.GetAcctHldrNricOld()}" +
                "&nricOldType=${fragment.ddaPreference.GetAcctHldrOtherIDType()}&transDateTime=${fragment.ddaPreference.GetTransDateTime()}"
        val responseCode = wac.GetMethodRequest(endpoint, fragment.context, fragment.header, false)

        // The same wac instance goes to the main-thread block along with the response code, so
        // that block works with the object that made this request.
        withContext(Dispatchers.Main, DDAPaymentFragmentGetBuyerStatusClosure1x1(fragment, responseCode, wac))
    }
}
