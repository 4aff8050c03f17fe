/*
 * Fills the FPX bank dropdown from the bank list reply, and stops the spinner first. On HTTP 200
 * with statusCode "0", each entry of data.fpxBankList becomes an FPXBankList holding its value and
 * description. The entries are added in server order to a fresh fpxBankListDropdownList, and
 * setupDropdownBankList then builds the dropdown from that list. Other statusCodes are looked up
 * in the fragment's jsonStatus. HTTP failures go to the activity's error handler as "-1".
 */
package my.com.calledor.CIFMobileApp

import java.util.ArrayList

import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class GetFPXBankResponseHandler(
    private val fragment: OpenAccountPRSPaymentFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) {
    fun run() {
        // Stopping the spinner here, before any branch, means no path leaves it running, not even
        // a 200 with an empty body.
        fragment.loadingVM.stopLoading()
        if (responseCode == 200) {
            var postExecuteResult: String? = wac.GetResultString()
            if (null != postExecuteResult && postExecuteResult.isNotEmpty()) {
                val jsonObj = JSONObject(postExecuteResult)

                val statusCode = jsonObj.getString("statusCode")
                if (statusCode == "0") {
                    // A new list replaces the old one, so a repeated call starts from empty
                    // instead of adding to earlier entries.
                    fragment.fpxBankListDropdownList = ArrayList()
                    val jsonObject = jsonObj.getJSONObject("data")
                    val fpxBankListObj = jsonObject.getJSONArray("fpxBankList")

                    // An empty fpxBankList gives an empty dropdown. A missing value or description
                    // key throws JSONException, and then setupDropdownBankList is not reached.
                    for (i in 0 until fpxBankListObj.length()) {
                        val jsonObject = fpxBankListObj.getJSONObject(i)

                        val fpxBankListDropdown = FPXBankList()
                        fpxBankListDropdown.value = jsonObject.getString("value")
                        fpxBankListDropdown.description = jsonObject.getString("description")

                        fragment.fpxBankListDropdownList.add(fpxBankListDropdown)
                    }
                    fragment.setupDropdownBankList()
                } else {
                    fragment.loadingVM.stopLoading()
                    // jsonStatus must already be loaded. A statusCode with no entry gives an empty
                    // message and takes the fallback below.
                    var statusMessage = fragment.jsonStatus!!.optString(statusCode)
                    if (statusMessage.isNotEmpty()) {
                        (fragment.activity as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                    } else {
                        (fragment.activity as MainActivity).PostExecHandling(fragment.jsonStatus!!.getString("-1"), fragment.getString(R.string.msgtype_error))
                    }
                }
            }
        } else {
            val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
            // On this path only the HTTP code goes into errMsg, and the response body is not read.
            errMsg.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsg)
        }
    }
}
