/*
 * Asks the server for the customer's pink status by POSTing the given JSON body. Back on the main
 * thread, it reads the body that the same client kept from that request. A statusCode of "0"
 * stores pink status and type in ddaPreference, sets fragment.pinkstatus and calls checkPink.
 * Other status codes, non-200 responses and exceptions stop loading, set canProceed to false and
 * report through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountPRSEntryFragmentGetPinkStatusClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val responseCode = wac.newPostMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "PRSSales/GetPinkStatus",
                inputBody.toString(), fragment.context, fragment.header
            )

            withContext(Dispatchers.Main) {
                fragment.loadingVM.stopLoading()
                if (responseCode == 200) {

                    // The body is read from wac after the call, so it must be the same instance
                    // that made the POST. A null or empty body ends here with loading stopped and
                    // canProceed untouched.
                    var resultString = wac.GetResultString()
                    if (resultString != null && resultString.length > 0) {
                        val resultObj = JSONObject(resultString)
                        // JSONObject throws on a body that is not JSON, and getString throws if
                        // statusCode is absent. Both cases reach the catch below, because the
                        // main-thread block sits inside the try.
                        var statusCode = resultObj.getString("statusCode")

                        if (statusCode == "0") {
                            val data = resultObj.getJSONObject("data")
                            // Keep the customer's pink status and type for later screens
                            fragment.ddaPreference.SetPinkStatus(data.optString("pinkStatus"))
                            // optString does not throw on a missing key, unlike getJSONObject
                            // above.
                            fragment.ddaPreference.SetPinkType(data.optString("pinkType"))

                            fragment.pinkstatus = data.optString("pinkStatus")
                            fragment.checkPink()
                        } else {
                            fragment.loadingVM.stopLoading()
                            fragment.canProceed = false
                            val ref = fragment.activity as MainActivity?
                            ref!!.PostExecHandling(
                                statusCode,
                                fragment.getString(R.string.msgtype_error)
                            )
                        }
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    fragment.canProceed = false

                    //responseCode Fail
                    val errMsg =
                        ErrorMsgUtils.ErrMsgTitleObject()
                    // An HTTP failure is reported as code "-1" with the HTTP code attached, so a
                    // 500 response becomes "-1" carrying 500.
                    errMsg.setResponseCode(responseCode)
                    val ref = fragment.activity as MainActivity?
                    ref!!.PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error), errMsg
                    )
                }
            }
        } catch (e: Exception) {
            // Same handling as the HTTP failure, but the message text comes from the exception.
            fragment.activity?.runOnUiThread(Runnable {
                fragment.loadingVM.stopLoading()
                fragment.canProceed = false

                //Exception
                val errMsg =
                    ErrorMsgUtils.ErrMsgTitleObject()
                errMsg.setMsg("Exception: " + e.message)
                val ref = fragment.activity as MainActivity?
                ref!!.PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error), errMsg
                )
            })
        }
    }
}
