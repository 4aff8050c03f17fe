/*
 * Requests a receipt reference number from the POCL web API for the open-account payment screen,
 * then switches to the main thread to act on the reply. When the service reports success, the
 * number is saved to ddaPreference and procGenerateReceipt is called. A non-zero service code, a
 * non-200 HTTP code or any thrown exception instead re-enables footer tab 3, stops the loading
 * indicator and reports an error through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

/*
* API: Receipt/GenerateReceiptRefNo
* */
suspend fun OpenAccountPaymentFragment.generateReceiptRefNo(wac: WebApiCall) {
    try {
        // The request runs before the switch to Main, so it uses whatever dispatcher the caller is
        // on. It returns only the HTTP status; the body is read afterwards through
        // GetResultString.
        val statusCode = wac.GetMethodRequest(
            appPreference.GetPOCLWebApi() + "Receipt/GenerateReceiptRefNo",
            context,
            header,
            false
        )

        // Binding, loadingVM and activity calls touch the UI, so they are made on the main thread.
        withContext(Dispatchers.Main) {
            if (statusCode == 200) {
                val dataResult = wac.GetResultString()
                if (dataResult != null && dataResult.isNotEmpty()) {
                    val resultJsonObj = JSONObject(dataResult)
                    // The "statusCode" field in the body is the service's own result code,
                    // separate from the HTTP status, and "0" means success.
                    val status = resultJsonObj.getString("statusCode")
                    if (status == "0") {
                        // getString returns the nested "data" value as text, which is then parsed
                        // into its own JSONObject.
                        val data = resultJsonObj.getString("data")
                        val dataJsonObj = JSONObject(data)

                        // The reference is stored before procGenerateReceipt is called.
                        ddaPreference.SetReceiptRefNo(dataJsonObj.getString("receiptRefNo"))
                        procGenerateReceipt()
                    } else {
                        // Footer tab 3 is made clickable again so it can be tapped once more after
                        // the failure.
                        binding.footer.tabfooter3.isClickable = true
                        loadingVM.stopLoading()
                        val activity = (activity as MainActivity?)
                        activity!!.PostExecHandling(
                            status,
                            resources.getString(R.string.msgtype_error)
                        )
                    }
                }
            } else {
                binding.footer.tabfooter3.isClickable = true
                loadingVM.stopLoading()
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                // The HTTP code travels in errObj, while "-1" is passed as the status.
                errObj.responseCode = statusCode
                val activity = (activity as MainActivity?)
                activity!!.PostExecHandling(
                    "-1",
                    resources.getString(R.string.msgtype_error),
                    errObj
                )
            }
        }
    } catch (ex: Exception) {
        // This also catches JSON errors, such as a missing "receiptRefNo" key. It may run off the
        // main thread, so UI work is posted with runOnUiThread, and nothing is shown if the
        // fragment has no activity.
        activity?.runOnUiThread {
            binding.footer.tabfooter3.isClickable = true
            loadingVM.stopLoading()
            val activity = (activity as MainActivity?)!!
            activity.PostExecHandling(
                "Exception: " + ex.message,
                resources.getString(R.string.msgtype_error)
            )
        }
    }
}
