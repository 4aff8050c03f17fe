/*
 * Fetches a receipt reference number by GET, saves it in ddaPreference and then calls
 * procGenerateReceipt. The request runs in the caller's coroutine context, and only the response
 * handler is switched to Dispatchers.Main. Failures re-enable footer tab 3, stop loading and
 * report through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Gets a receipt reference number for the PRS top-up and then starts the receipt generation.
 */
internal class TopUpPRSPaymentFragmentGenerateReceiptRefNoClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Delegates to the suspend request function and does not use the scope it is given.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.generateReceiptRefNoRequest(wac)
    }
}

suspend fun TopUpPRSPaymentFragment.generateReceiptRefNoRequest(wac: WebApiCall) {
    try {
        // The endpoint is the configured base URL from appPreference with
        // "Receipt/GenerateReceiptRefNo" appended.
        val responseCode = wac.GetMethodRequest(appPreference.GetPOCLWebApi() + "Receipt/GenerateReceiptRefNo",
            context, header, false)
        // The handler changes views, so it is moved to the main dispatcher after the network call
        // returns.
        withContext(Dispatchers.Main) {
            generateReceiptRefNoResponseHandler(responseCode, wac)
        }
    } catch (e: Exception) {
        // runOnUiThread is used because the catch may be running off the main thread, and when the
        // fragment has no activity the error handling is skipped.
        activity?.runOnUiThread {
            binding.footer.tabfooter3.isClickable = true
            loadingVM.stopLoading()
            val titleObj = ErrorMsgUtils.ErrMsgTitleObject().apply {
                this.msg = "Exception: ${e.message}"
            }
            (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), titleObj)
        }
    }
}

fun TopUpPRSPaymentFragment.generateReceiptRefNoResponseHandler(responseCode: Int, wac: WebApiCall) {
    if (responseCode == 200) { // HTTP request connection success

        val responseStr = wac.GetResultString()

        // A null or empty body falls through without stopping loading or showing any message.
        if (responseStr != null && responseStr.isNotEmpty()) {
            val jsonResult = JSONObject(responseStr)
            val statusCode: String = jsonResult.getString("statusCode")
            if (statusCode == "0") { // HTTP request success

                val dataStr = jsonResult.getString("data")
                val dataRefNoJsonObj = JSONObject(dataStr)
                // The number is saved before procGenerateReceipt is called.
                ddaPreference.SetReceiptRefNo(dataRefNoJsonObj.getString("receiptRefNo"))
                procGenerateReceipt()
            } else { // HTTP request fail
                // Unlocks footer tab 3 and reports the server's status code.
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
