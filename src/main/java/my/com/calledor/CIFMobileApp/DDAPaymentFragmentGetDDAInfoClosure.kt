/*
 * Posts the given JSON body to DDA/GetDDAInfo and, back on the main thread, turns a successful
 * reply into DDAInfoList entries held by the fragment. On success it rebuilds the list view and
 * goes on to GetFundholderInfo. A non-zero statusCode, a non-200 response or any thrown exception
 * instead stops loading, clears canProceed and canProceedPBE, and reports through
 * MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONArray
import org.json.JSONObject

// Queries DDA info, then handles the response on the main thread
internal class DDAPaymentFragmentGetDDAInfoClosure(
    private val wac: WebApiCall,
    private val fragment: DDAPaymentFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The request runs on whatever dispatcher invoked this closure. Only its response code
            // is kept here; the body is read later from wac with GetResultString.
            val responseCode = wac.newPostMethodRequest(
                "${fragment.appPreference.GetPOCLWebApi()}DDA/GetDDAInfo",
                inputBody.toString(),
                fragment.context,
                fragment.header
            )

            // Everything after the request touches the fragment's list, views and loading state,
            // so it runs on Dispatchers.Main.
            withContext(Dispatchers.Main) {
                if (responseCode == 200) {
                    val resultString = wac.GetResultString()
                    // A 200 reply with a null or empty body takes no branch at all: loading is not
                    // stopped and both flags keep their values.
                    if (resultString != null && resultString.isNotEmpty()) {
                        val responseObject = JSONObject(resultString)
                        val statusCode = responseObject.getString("statusCode")
                        // The status is compared as a string. For example, "0" fills the list,
                        // while any other value such as "99" is passed unchanged as the code to
                        // PostExecHandling.
                        if (statusCode == "0") {
                            // The data value is read as a string and parsed again into a
                            // JSONArray, so it must be an array or a string that holds one.
                            val dataArray = responseObject.getString("data")
                            val jsonArray = JSONArray(dataArray)

                            // The list is cleared before filling, so repeated calls replace
                            // entries rather than append. A missing key in any element throws
                            // JSONException, which leaves the list partly filled and ends in the
                            // catch below.
                            fragment.DDAInfoList.clear()
                            for (i in 0 until jsonArray.length()) {
                                val obj = jsonArray.getJSONObject(i)
                                val ddaInfoList = DDAInfoList()
                                ddaInfoList.bankCode = obj.getString("bankCode")
                                ddaInfoList.ddiBankId = obj.getString("ddiBankId")
                                ddaInfoList.ddiBankName = obj.getString("ddiBankName")
                                ddaInfoList.fpxBankId = obj.getString("fpxBankId")
                                ddaInfoList.fpxBankName = obj.getString("fpxBankName")
                                ddaInfoList.fhAcctNo = obj.getString("fhAcctNo")
                                ddaInfoList.siCycleDate = obj.getString("siCycleDate")
                                ddaInfoList.siRefId = obj.getString("siRefId")
                                ddaInfoList.siAmount = obj.getString("siAmount")
                                ddaInfoList.siAccountNo = obj.getString("siAccountNo")
                                fragment.DDAInfoList.add(ddaInfoList)
                            }

                            // The list view is set up from the filled list before the next step,
                            // GetFundholderInfo, is started.
                            fragment.setupListView()
                            fragment.GetFundholderInfo()
                        } else {
                            fragment.loadingVM.stopLoading()
                            fragment.canProceed = false
                            fragment.canProceedPBE = false
                            val activity = fragment.activity as MainActivity
                            activity.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                        }
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    fragment.canProceed = false
                    fragment.canProceedPBE = false
                    val model = ErrorMsgUtils.ErrMsgTitleObject()
                    model.responseCode = responseCode
                    val activity = fragment.activity as MainActivity
                    // For HTTP failures the code "-1" is passed, and the actual HTTP status
                    // travels in model.responseCode.
                    activity.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), model)
                }
            }
        } catch (e: Exception) {
            // This catch handles errors from the request and from JSON parsing, including those
            // rethrown out of withContext. It uses runOnUiThread because it may run off the main
            // thread, and if the fragment has no activity the safe call skips the whole block.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                fragment.canProceed = false
                fragment.canProceedPBE = false
                val model = ErrorMsgUtils.ErrMsgTitleObject()
                // The exception text goes in the model's msg, so the handler can show it.
                model.msg = "Exception: ${e.message}"
                val activity = fragment.activity as MainActivity
                activity.PostExecHandling("", fragment.getString(R.string.msgtype_error), model)
            }
        }
    }
}
