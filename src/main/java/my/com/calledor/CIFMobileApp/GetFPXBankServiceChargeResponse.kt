/*
 * Handles the FPX service charge reply after stopping the loading indicator. On HTTP 200 with
 * service status "0", the "data" text becomes serviceCharge. Otherwise, the service code or the
 * HTTP code is reported as an error through PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import java.math.BigDecimal

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

suspend fun OpenAccountPaymentFragment.getFPXBankServiceChargeResponse(statusCode: Int, wac: WebApiCall) {
    loadingVM.stopLoading()
    if (statusCode == 200) {
        val dataResult = wac.GetResultString()
        if (dataResult != null && dataResult.isNotEmpty()) {
            val resultJsonObj = JSONObject(dataResult)
            val status = resultJsonObj.getString("statusCode")
            if (status == "0") {
                val transactionFee = resultJsonObj.getString("data")
                // BigDecimal keeps the exact text, so "1.50" stays 1.50 with scale 2. Non-numeric
                // text throws NumberFormatException to the caller.
                serviceCharge = BigDecimal(transactionFee)
            } else {
                loadingVM.stopLoading()
                val activity = (activity as MainActivity?)!!
                activity.PostExecHandling(
                    status,
                    resources.getString(R.string.msgtype_error)
                )
            }
        }
    } else {
        loadingVM.stopLoading()
        // errObj carries the HTTP code, and "-1" is passed as the status.
        val errObj = ErrorMsgUtils.ErrMsgTitleObject()
        errObj.responseCode = statusCode
        val activity = (activity as MainActivity?)
        activity!!.PostExecHandling(
            "-1",
            resources.getString(R.string.msgtype_error),
            errObj
        )
    }
}
