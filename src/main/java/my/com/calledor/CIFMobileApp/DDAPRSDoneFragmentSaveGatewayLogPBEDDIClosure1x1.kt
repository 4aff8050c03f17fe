/*
 * Handles the PBE gateway-log reply on the main thread. For HTTP 200 it parses the body; a
 * statusCode of "0" stores data as the payment token and calls customTab, which opens the payment
 * page and starts polling. Any other statusCode is passed to PostExecHandling as the error code. A
 * result other than 200 is reported with code "-1" and the HTTP code attached. A null or empty
 * body takes neither path.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class DDAPRSDoneFragmentSaveGatewayLogPBEDDIClosure1x1(val resultCode: Int,val wac: WebApiCall,val fragment: DDAPRSDoneFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        if (resultCode == 200) {
            var responsestring = wac.GetResultString()
            if(responsestring!=null){
                if (responsestring.length > 0) {
                    // A malformed body or a missing key throws JSONException here. That exception
                    // leaves withContext in DDAPRSDoneFragmentSaveGatewayLogPBEDDIClosure and is
                    // shown by its catch block.
                    var content : JSONObject = JSONObject(responsestring)
                    val statusCode = content.getString("statusCode")
                    if(statusCode=="0"){
                        fragment.paymenttoken = content.getString("data")
                        fragment.customTab()
                    }
                    else{
                        fragment.loadingVM.stopLoading()
                        (fragment.activity as MainActivity).PostExecHandling(
                            statusCode,
                            fragment.getString(R.string.msgtype_error)
                        )
                    }
                }
            }
        }
        else{
            fragment.loadingVM.stopLoading()
            var objError = ErrorMsgUtils.ErrMsgTitleObject()
            objError.setResponseCode(resultCode)
            (fragment.activity as MainActivity).PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                objError
            )
        }
    }
}
