package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

fun TopUpPRSPaymentFragment.generateReceiptRefNoResponseHandler(responseCode: Int, wac: WebApiCall) {
    if (responseCode == 200) { // HTTP request connection success

        val responseStr = wac.GetResultString()

        // With a null or empty body no branch runs, and loading is not stopped.
        if (responseStr != null && responseStr.isNotEmpty()) {
            val jsonResult = JSONObject(responseStr)
            val statusCode: String = jsonResult.getString("statusCode")
            if (statusCode == "0") { // HTTP request success

                // "data" holds a JSON object as a string, so it is parsed a second time.
                val dataStr = jsonResult.getString("data")
                val dataRefNoJsonObj = JSONObject(dataStr)
                ddaPreference.SetReceiptRefNo(dataRefNoJsonObj.getString("receiptRefNo"))
                procGenerateReceipt()
            } else { // HTTP request fail
                binding.footer.tabfooter3.isClickable = true
                loadingVM.stopLoading()
                (activity as MainActivity).PostExecHandling(statusCode, getString(R.string.msgtype_error))
            }
        }
    } else {
        binding.footer.tabfooter3.isClickable = true
        loadingVM.stopLoading()
        val titleMsg = ErrorMsgUtils.ErrMsgTitleObject().apply {
            this.responseCode = responseCode
        }
        (activity as MainActivity).PostExecHandling("-1", getString(R.string.msgtype_error), titleMsg)
    }
}
