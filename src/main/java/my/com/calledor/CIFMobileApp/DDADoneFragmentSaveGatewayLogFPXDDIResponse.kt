/*
 * Turns the save-log reply into the next step. A statusCode of "0" stores "data" as paymenttoken
 * and opens customTab() with loading still shown. Any other statusCode stops loading and reports
 * that code, and a non-200 reply reports "-1" with the HTTP code attached.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

suspend fun DDADoneFragment.handleSaveGatewayLogFPXDDIResponse(responseCode: Int, wac: WebApiCall){
    if (responseCode == 200) {
        val jsonStr = wac.GetResultString()
        if (jsonStr != null) {
            // A 200 reply with a null or empty body takes no branch, so loading is not stopped
            // here.
            if (jsonStr.isNotEmpty()) {
                val jsonObj = JSONObject(jsonStr)
                val statusCode = jsonObj.getString("statusCode")
                if (statusCode == "0") {
                    paymenttoken = jsonObj.getString("data")
                    customTab()
                } else {
                    loadingVM.stopLoading()
                    (activity as MainActivity).PostExecHandling(
                        statusCode,
                        getString(R.string.msgtype_error)
                    )
                }
            }
        }
    } else {
        loadingVM.stopLoading()
        val errRespMsg = ErrorMsgUtils.ErrMsgTitleObject()
        errRespMsg.setResponseCode(responseCode)
        (activity as MainActivity).PostExecHandling(
            "-1",
            getString(R.string.msgtype_error),
            errRespMsg
        )
    }
}
