/*
 * Extension on TopUpEntryFragment that reads the load-type-description reply held in the
 * WebApiCall. On HTTP 200 with statusCode "0", it saves the "data" string in ddaPreference. It
 * then joins that text with the total balance unit into tooltip text and attaches it to the
 * total-units image. Any other statusCode, or any non-200 code, stops loading and passes an error
 * to MainActivity.PostExecHandling; HTTP failures use code "-1" and carry the response code.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal fun TopUpEntryFragment.handleLoadTypeDescResponse(
    responseCode: Int,
    wac: WebApiCall
) {
    if (responseCode == 200) {
        loadingVM.stopLoading()

        var resultData = wac.GetResultString()
        // A null or empty body ends the handler with no message; loading was already stopped
        // above.
        if (resultData != null && resultData.isNotEmpty()) {
            val jsonObject = JSONObject(resultData)
            val statusCode = jsonObject.getString("statusCode")
            if (statusCode == "0") {
                val dateTime = jsonObject.getString("data")
                ddaPreference.SetLoadTypeDesc(dateTime)

                // Format balance in millions, falling back to the stored value
                val maxTopupAmt = ddaPreference.GetTotalBalUnit()
                val formattedAmt = maxTopupAmt?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }
                val displayAmt = formattedAmt ?: ddaPreference.GetTotalBalUnit()

                // Combine loadTypeDesc and total balance in tooltip
                val tooltipText = "${ddaPreference.GetLoadTypeDesc()}\n$displayAmt"

                // The new listener replaces any earlier one on this view, so a repeated response
                // leaves only the latest tooltip text.
                binding.cardFullFundScheme.imgTotalUnits.setOnClickListener { view ->
                    setupTooltipBalloon(tooltipText, view)
                }
            } else {
                loadingVM.stopLoading()
                (activity as MainActivity).PostExecHandling(statusCode,getString(R.string.msgtype_error))
            }
        }
    } else {
        loadingVM.stopLoading()
        val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
        errMsg.setResponseCode(responseCode)
        (activity as MainActivity).PostExecHandling("-1",getString(R.string.msgtype_error), errMsg)
    }
}
