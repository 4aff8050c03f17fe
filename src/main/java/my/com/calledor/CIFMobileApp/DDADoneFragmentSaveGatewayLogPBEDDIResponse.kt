/*
 * Handles the reply to the PBE DDI gateway-log save in the same way as the FPX handler. A "0"
 * statusCode leaves loading on, saves "data" as paymenttoken and calls customTab(). Any other
 * status code or HTTP code stops loading and goes to MainActivity.PostExecHandling as an error.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

suspend fun DDADoneFragment.handleSaveGatewayLogPBEDDIResponse(responseCode: Int, wac: WebApiCall) {
    if (responseCode == 200) {
        val jsonStr = wac.GetResultString()
        if (jsonStr != null) {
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
        // There is no server statusCode in this case, so the message object carries the HTTP code
        // instead.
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
