/*
 * Requests a receipt reference number with a GET call; on success it stores the number and starts
 * receipt generation. The request runs in the calling coroutine's context. Its result is handled
 * on the main dispatcher because that code touches views and the loading state. Any failure (a
 * non-zero statusCode, a non-200 code or a thrown exception) makes the footer tab clickable again,
 * stops loading and reports through the activity's PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

suspend fun generateReceiptRefNoRequest(fragment: DDAPRSPaymentFragment, wac: WebApiCall) {
    try {
        // The URL is the Web API base address from appPreference plus the endpoint path; the
        // returned value is checked as an HTTP status code below.
        val responseCode = wac.GetMethodRequest(
            fragment.appPreference.GetPOCLWebApi() + "Receipt/GenerateReceiptRefNo",
            fragment.context,
            fragment.header, false
        )

        withContext(Dispatchers.Main) {
            if (responseCode == 200) {
                val responseString = wac.GetResultString()
                if (!responseString.isNullOrEmpty()) {
                    val respObj = JSONObject(responseString)
                    val statusCode: String = respObj.getString("statusCode")

                    if (statusCode == "0") {
                        // getString gives the JSON text whether "data" is a nested object or an
                        // encoded string, so re-parsing works in both cases.
                        val dataString = respObj.getString("data")
                        val dataObj = JSONObject(dataString)

                        // The reference number is saved to ddaPreference before
                        // procGenerateReceipt is called.
                        fragment.ddaPreference.SetReceiptRefNo(dataObj.getString("receiptRefNo"))

                        fragment.procGenerateReceipt();
                    } else {
                        // A non-zero statusCode is passed straight to PostExecHandling without an
                        // error object.
                        fragment.binding.footer.tabfooter3.setClickable(true)
                        fragment.loadingVM.stopLoading()

                        (fragment.activity as MainActivity)?.PostExecHandling(
                            statusCode,
                            fragment.getString(R.string.msgtype_error)
                        )
                    }
                }
            } else {
                fragment.binding.footer.tabfooter3.setClickable(true)
                fragment.loadingVM.stopLoading()

                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.setResponseCode(responseCode)

                (fragment.activity as MainActivity)?.PostExecHandling(
                    "-1",
                    fragment.getString(R.string.msgtype_error),
                    errObj
                )
            }
        }
    } catch (ex: Exception) {
        // Errors from the request, from JSON parsing or from the main-dispatcher block land here.
        // runOnUiThread moves the UI work onto the main thread, and nothing is shown if the
        // fragment has no activity. The exception message goes into the error object with an empty
        // status code.
        fragment.activity?.runOnUiThread {
            fragment.binding.footer.tabfooter3.setClickable(true)
            fragment.loadingVM.stopLoading()

            val errObj = ErrorMsgUtils.ErrMsgTitleObject()
            errObj.setMsg("Exception: ${ex.message}")

            (fragment.activity as MainActivity)?.PostExecHandling(
                "",
                fragment.getString(R.string.msgtype_error),
                errObj
            )
        }
    }
}
