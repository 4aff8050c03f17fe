/*
 * Sends the PBE gateway log as JSON to SaveGatewayLogPBE, then handles the reply on the main
 * dispatcher. A 200 reply whose statusCode is "0" stores the data field as the payment token and
 * opens customTab. Other status codes, non-200 results and exceptions are routed to
 * MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountDoneFragmentSaveGatewayLogPBEClosure(
    private val call: WebApiCall,
    private val fragment: OpenAccountDoneFragment,
    private val postData: JSONObject
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val url = fragment.appPreference.GetPOCLWebApi().toString() + "Gateway/SaveGatewayLogPBE"
            // The returned HTTP status code decides the branch. The body is then read from the
            // same call object.
            val success = call.newPostMethodRequest(url, postData.toString(), fragment.context, fragment.header)
            withContext(Dispatchers.Main) {
                // Loading stops before any check, so every reply handled here ends it, including a
                // null or empty body and the success path.
                fragment.loadingVM.stopLoading()
                if (success == 200) {
                    val listJsonResponse = call.GetResultString()
                    if (listJsonResponse != null) {
                        if (listJsonResponse.isNotEmpty()) {
                            val json = JSONObject(listJsonResponse)
                            // A missing statusCode or data field throws, and withContext rethrows
                            // it into the catch below.
                            val statusCode = json.getString("statusCode")
                            if (statusCode == "0") {
                                fragment.paymenttoken = json.getString("data")
                                fragment.customTab()
                            } else {
                                fragment.loadingVM.stopLoading()
                                val pHRef = fragment.activity as MainActivity
                                pHRef.PostExecHandling(
                                    statusCode,
                                    fragment.getString(R.string.msgtype_error)
                                )
                            }
                        }
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    var objErrMsgTitle: ErrMsgTitleObject = ErrMsgTitleObject()
                    objErrMsgTitle.setResponseCode(success)
                    val pHRef = fragment.activity as MainActivity
                    // "-1" goes with an error object holding the HTTP code, such as 404.
                    pHRef.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), objErrMsgTitle)
                }
            }
        } catch (ex: Exception) {
            // Runs on the UI thread because the catch may run off the main thread. Nothing happens
            // if the fragment has no activity.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                var objErrMsgTitle: ErrMsgTitleObject? = ErrMsgTitleObject()
                objErrMsgTitle?.setMsg("Exception: ${ex.message}")
                val pHRef = fragment.activity as MainActivity
                // The cast fails unless the host is a MainActivity; the exception message travels
                // in the error object.
                pHRef.PostExecHandling("", fragment.getString(R.string.msgtype_error), objErrMsgTitle)
            }
        }
    }
}
