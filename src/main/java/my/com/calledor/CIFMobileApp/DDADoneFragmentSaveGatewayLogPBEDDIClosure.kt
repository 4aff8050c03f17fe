/*
 * Sends the PBE gateway-log POST for DDADoneFragment from the coroutine it is launched in. It
 * posts the prepared JSON body with the fragment's shared header to Gateway/SaveGatewayLogPBEDDI
 * under the configured web API base. It then switches to Main and passes the response on to
 * DDADoneFragmentSaveGatewayLogPBEDDIClosure1x1. Any exception stops the loading indicator and
 * shows the message through MainActivity.PostExecHandling as an error.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class DDADoneFragmentSaveGatewayLogPBEDDIClosure(
    private val webApiCall: WebApiCall,
    private val fragment: DDADoneFragment,
    private val inputBody: JSONObject,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val webUrl: String = fragment.appPreference.GetPOCLWebApi() + "Gateway/SaveGatewayLogPBEDDI"
            val content = inputBody.toString()
            val httpJsonRequest = webApiCall.newPostMethodRequest(
                webUrl,
                content,
                fragment.context,
                fragment.header,
            )
            // Handle the response on the main thread
            withContext(
                Dispatchers.Main,
                DDADoneFragmentSaveGatewayLogPBEDDIClosure1x1(
                    httpJsonRequest,
                    webApiCall,
                    fragment,
                ),
            )
        } catch (t: Exception) {
            // When the fragment is detached, activity is null, so neither the loading stop nor the
            // error message happens.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val msgobj = ErrorMsgUtils.ErrMsgTitleObject()
                msgobj.setMsg("Exception: ${t.message}")
                (fragment.activity as MainActivity?)!!.PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    msgobj,
                )
            }
        }
    }
}
