/*
 * Posts the given JSON body to the SaveGatewayLogFPXDDI endpoint, then hands the HTTP code and
 * this same WebApiCall to its response handler on the main dispatcher. Because withContext sits
 * inside the try, exceptions thrown by the handler are caught here too.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

suspend fun DDADoneFragment.saveGatewayLogFPXDDI(wac: WebApiCall, inputBody: JSONObject){
    try {
        val url = appPreference.GetPOCLWebApi() + "Gateway/SaveGatewayLogFPXDDI"
        val responseCode = wac.newPostMethodRequest(url, inputBody.toString(), context, header)
        withContext(Dispatchers.Main) {
            handleSaveGatewayLogFPXDDIResponse(responseCode, wac)
        }
    } catch (ex: Exception) {
        // The catch may run off the main thread, so the UI work is posted to it; if the fragment
        // has no attached activity, nothing is shown.
        activity?.runOnUiThread {
            loadingVM.stopLoading()
            var errApiMsg = ErrorMsgUtils.ErrMsgTitleObject()
            errApiMsg.setMsg("Exception: ${ex.message.toString()}")
            (activity as MainActivity).PostExecHandling(
                "",
                getString(R.string.msgtype_error),
                errApiMsg
            )
        }
    }
}
