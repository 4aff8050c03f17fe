/*
 * Asks the gateway for the payment status of the current DDA order, with the order number taken
 * from ddaPreference. It then switches to the main dispatcher so the status handler can read the
 * reply from this same WebApiCall.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

suspend fun DDADoneFragment.getPbeDDIPaymentStatus(wac: WebApiCall) {
    try {
        val url = appPreference.GetPOCLWebApi() + "Gateway/GetPbeDDIPaymentStatus?msgOrderNo=" + ddaPreference.GetDdaRefNo()
        val responseCode = wac.GetMethodRequest(url, context, header, false)
        withContext(Dispatchers.Main) {
            handleGetPbeDDIPaymentStatusResponse(responseCode, wac)
        }
    } catch (ex: Exception) {
        activity?.runOnUiThread {
            val errApiMsg = ErrorMsgUtils.ErrMsgTitleObject()
            errApiMsg.setMsg("Exception: ${ex.message.toString()}")
        }
    }
}
