/*
 * Fetches the gateway log response for the fragment's msgOrderNo in a coroutine, then hands the
 * HTTP status to a follow-up closure run on the main dispatcher. The fragment supplies the base
 * URL, context and headers, and its msgOrderNo must already be set; the payment-status closure in
 * this document sets it before calling GetGatewayLogResponse.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

class DDAPRSDoneFragmentGetGatewayLogResponseClosure(
    private val call: WebApiCall,
    private val fragment: DDAPRSDoneFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            var url = fragment.appPreference.GetPOCLWebApi() + "Gateway/GetGatewayLogResponseByMsgOrderNo?strMsgOrderNo=" + fragment.msgOrderNo

            // The request finishes before the switch to the main dispatcher, so the UI thread is
            // not blocked by the network call.
            val responseCode = call.GetMethodRequest(url, fragment.context, fragment.header, false)

            // The same call object, holding this request's result, goes to the follow-up closure,
            // which runs as the withContext block.
            withContext(
                Dispatchers.Main,
                DDAPRSDoneFragmentGetGatewayLogResponseClosure1x1(responseCode, call, fragment)
            )
        } catch (ex: Exception) {
            // Any failure, including while building the URL, stops the loading indicator on the UI
            // thread so it never stays spinning, and is shown as an error dialog.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val title = ErrorMsgUtils.ErrMsgTitleObject()
                title.setMsg("Exception: " + ex.message)
                (fragment.activity as MainActivity?)!!.PostExecHandling("", fragment.getString(R.string.msgtype_error), title)
            }
        }
    }
}
