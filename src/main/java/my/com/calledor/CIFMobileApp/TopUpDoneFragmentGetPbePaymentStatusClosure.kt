/*
 * Fetches the PBE payment status for the fragment's reference ID and scheme code on the calling
 * dispatcher, then passes the response code to TopUpDoneFragmentGetPbePaymentStatusClosure1x1 on
 * the main dispatcher.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import java.util.concurrent.atomic.AtomicReference

internal class TopUpDoneFragmentGetPbePaymentStatusClosure(
    private val wac : WebApiCall,
    private val fragment : TopUpDoneFragment,
    private val schemecode : AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope : CoroutineScope) {
        try {
            // The query value joins the reference ID and the scheme code with no separator, and
            // the scheme code is read from the shared AtomicReference when the request is built.
            val url =
                "${fragment.appPreference.GetPOCLWebApi()}Gateway/GetPbePaymentStatus?salRefIdSchemeCode=${fragment.ddaPreference.GetRefID()}${schemecode.get()}"
            val response = wac.GetMethodRequest(url, fragment.context, fragment.header, false)

            withContext(Dispatchers.Main, TopUpDoneFragmentGetPbePaymentStatusClosure1x1(response, wac, fragment))

        } catch (e: Exception) {
            fragment.activity?.runOnUiThread {
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.setMsg("Exception: ${e.message}")
            }
        }
    }
}
