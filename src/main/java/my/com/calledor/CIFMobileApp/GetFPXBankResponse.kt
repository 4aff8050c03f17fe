/*
 * Handles the reply to an FPX bank list request, given the HTTP status and the WebApiCall that
 * holds the body. It stops the loading indicator first. On HTTP 200 with service status "0", it
 * rebuilds fpxBankListDropdownList from data.fpxBankList and calls setupDropdownBankList. Other
 * service codes and HTTP errors are reported through MainActivity.PostExecHandling. There is no
 * try/catch, so JSON errors propagate to the caller.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

suspend fun OpenAccountPaymentFragment.getFPXBankResponse(statusCode: Int, wac: WebApiCall){
    loadingVM.stopLoading()
    if (statusCode == 200) {
        val dataResult = wac.GetResultString()
        if (dataResult != null && dataResult.isNotEmpty()) {
            val resultJsonObj = JSONObject(dataResult)
            val status = resultJsonObj.getString("statusCode")
            if (status == "0") {
                // A new list replaces the old one, so repeated replies do not add to earlier
                // entries.
                fpxBankListDropdownList = ArrayList<FPXBankList>()
                val data = resultJsonObj.getJSONObject("data")
                val fpxBankList = data.getJSONArray("fpxBankList")
                // Each array element becomes one FPXBankList with its "value" and "description".
                // If either key is missing, a JSONException is thrown out of this function.
                for (i in 0 until fpxBankList.length()) {
                    val bankJsonObj = fpxBankList.getJSONObject(i)
                    val bankObj = FPXBankList()
                    bankObj.value = bankJsonObj.getString("value")
                    bankObj.description = bankJsonObj.getString("description")
                    fpxBankListDropdownList.add(bankObj)
                }
                // The dropdown is set up only after the whole list has been built.
                setupDropdownBankList()
            } else {
                loadingVM.stopLoading()
                // A code with a non-empty entry in jsonStatus is passed on as the code. Otherwise,
                // including when the code has no entry, the text stored under "-1" is passed.
                if (jsonStatus!!.optString(status).isNotEmpty()) {
                    val activity = (activity as MainActivity?)!!
                    activity.PostExecHandling(
                        status,
                        resources.getString(R.string.msgtype_error)
                    )
                } else {
                    val activity = (activity as MainActivity?)!!
                    activity.PostExecHandling(
                        jsonStatus!!.getString("-1"),
                        resources.getString(R.string.msgtype_error)
                    )
                }
            }
        }
    } else {
        // For an HTTP failure such as 500, the code travels in errObj and "-1" is passed as the
        // status.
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
