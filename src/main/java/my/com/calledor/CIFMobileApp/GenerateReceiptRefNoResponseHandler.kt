/*
 * Handles the reply to a receipt reference number request. On HTTP 200 with statusCode "0", it
 * stores receiptRefNo from the data field in the fragment's ddaPreference. Only after that does
 * procGenerateReceipt start the next step, so that step can read the stored number. Other
 * statusCodes go to the activity's error handler, and other HTTP codes go there as "-1" with the
 * response code attached.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class GenerateReceiptRefNoResponseHandler(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSPaymentFragment
) {
    fun run() {
        if (responseCode == 200) {
            var postExecuteResult: String? = wac.GetResultString()
            if (null != postExecuteResult && postExecuteResult.isNotEmpty()) {
                val jsonObj = JSONObject(postExecuteResult)

                val statusCode = jsonObj.getString("statusCode")
                if (statusCode == "0") {
                    // getString returns the data value as text, so it is parsed a second time to
                    // reach receiptRefNo.
                    val `object` = jsonObj.getString("data")
                    val jsonArray = JSONObject(`object`)
                    fragment.ddaPreference.SetReceiptRefNo(jsonArray.getString("receiptRefNo"))
                    fragment.procGenerateReceipt()
                } else {
                    // Both failure paths make the footer tab clickable again and stop the spinner,
                    // so the user can retry.
                    fragment.binding.footer.tabfooter3.isClickable = true
                    fragment.loadingVM.stopLoading()
                    (fragment.activity as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                }
            }
        } else {
            fragment.binding.footer.tabfooter3.isClickable = true
            fragment.loadingVM.stopLoading()

            val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
            errMsg.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsg)
        }
    }
}
