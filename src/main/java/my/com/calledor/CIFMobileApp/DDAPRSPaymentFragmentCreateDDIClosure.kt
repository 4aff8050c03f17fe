/*
 * Sends a DDI creation request as a POST to the POCL web API base URL plus "DDA/CreateDDI2", then
 * handles the reply on the main thread. On HTTP 200 with a body whose statusCode is "0", it saves
 * reference fields from "data" into ddaPreference and calls GenerateReceiptRefNo. Every other
 * outcome (non-zero status, empty body, non-200 code or any thrown exception) makes footer tab 3
 * clickable again, stops loading and reports an error through MainActivity.PostExecHandling. The
 * request runs on the caller's dispatcher; only the reply handling switches to Dispatchers.Main.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class DDAPRSPaymentFragmentCreateDDIClosure(
    private val call: WebApiCall,
    private val fragment: DDAPRSPaymentFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The returned int is the HTTP code, and the body is read afterwards through
            // call.GetResultString(), so both calls must stay in this order on the same call
            // object.
            val newPostMethodRequest = call.newPostMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "DDA/CreateDDI2",
                inputBody.toString(),
                fragment.context,
                fragment.header
            )

            // Handle the response on the main thread
            withContext(Dispatchers.Main) {
                if (newPostMethodRequest == 200) {
                    val response = call.GetResultString()
                    // A 200 with a null or empty body re-enables the footer tab, stops loading
                    // and shows an error.
                    if (!response.isNullOrEmpty()) {
                        val jsonObj = JSONObject(response)
                        // getString throws if statusCode is missing, and the exception lands in
                        // the catch block below.
                        val strStatCode = jsonObj.getString("statusCode")
                        if (strStatCode == "0") {
                            // getJSONObject throws if "data" is missing, while each optString
                            // gives an empty string for an absent field.
                            val jsonData = jsonObj.getJSONObject("data")
                            fragment.ddaPreference.SetRefID(jsonData.optString("siRefId"))
                            fragment.ddaPreference.SetDdaRefNo(jsonData.optString("siMasterRqId"))
                            val transDtTime = jsonData.optString("transDateTime")
                            // Keeps the text before the first "+", so "10:30:00+08:00" becomes
                            // "10:30:00"; a value without "+" is stored whole.
                            val idxOverTime = transDtTime.substringBefore("+")
                            fragment.ddaPreference.SetTransDateTime(idxOverTime)
                            fragment.ddaPreference.SetBranchCode(jsonData.optString("branchCode"))
                            // Runs only after all four preferences are set; this branch leaves the
                            // footer tab and loading state unchanged.
                            fragment.GenerateReceiptRefNo()
                        } else {
                            // Passes the server's own statusCode to PostExecHandling, unlike the
                            // other error branches, which pass "-1" or "".
                            fragment.binding.footer.tabfooter3.isClickable = true
                            fragment.loadingVM.stopLoading()
                            (fragment.activity as MainActivity).PostExecHandling(
                                strStatCode,
                                fragment.getString(R.string.msgtype_error)
                            )
                        }
                    } else {
                        fragment.binding.footer.tabfooter3.isClickable = true
                        fragment.loadingVM.stopLoading()
                        (fragment.activity as MainActivity).PostExecHandling(
                            "-1",
                            fragment.getString(R.string.msgtype_error)
                        )
                    }
                } else {
                    fragment.binding.footer.tabfooter3.isClickable = true
                    fragment.loadingVM.stopLoading()
                    // Carries the HTTP code, such as 500, so the error handler gets it alongside
                    // status "-1".
                    val errBefore = ErrorMsgUtils.ErrMsgTitleObject()
                    errBefore.responseCode = newPostMethodRequest
                    (fragment.activity as MainActivity).PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error),
                        errBefore
                    )
                }
            }

        } catch (e: Exception) {
            // runOnUiThread is needed because the exception may be thrown on the caller's thread;
            // if the activity is null, no UI reset or message happens.
            fragment.activity?.runOnUiThread {
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
                val errorMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                // A null exception message gives the text "Exception: null".
                errorMsgTitleObject.msg = "Exception: " + e.message
                (fragment.activity as MainActivity).PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    errorMsgTitleObject
                )
            }
        }
    }
}
