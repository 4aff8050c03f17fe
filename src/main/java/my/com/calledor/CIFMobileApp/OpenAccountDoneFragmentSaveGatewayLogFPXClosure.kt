/*
 * Sends the FPX gateway log as JSON to SaveGatewayLogFPX off the main thread, then handles the
 * reply on the main dispatcher. A 200 reply whose statusCode is "0" stores the data field as the
 * payment token and opens customTab. Other status codes, non-200 results and exceptions stop
 * loading and go to MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountDoneFragmentSaveGatewayLogFPXClosure(
    private val call: WebApiCall,
    private val fragment: OpenAccountDoneFragment,
    private val postData: JSONObject
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val url =
                fragment.appPreference.GetPOCLWebApi().toString() + "Gateway/SaveGatewayLogFPX"
            // This returns the HTTP status code. The body is read later from the same call object
            // through GetResultString.
            val success = call.newPostMethodRequest(
                url,
                postData.toString(),
                fragment.context,
                fragment.header
            )
            withContext(Dispatchers.Main) {
                if (success == 200) {
                    val listJsonResponse = call.GetResultString()
                    // A null or empty body matches no branch, so nothing is shown and loading is
                    // not stopped here.
                    if (listJsonResponse != null) {
                        if (listJsonResponse.isNotEmpty()) {
                            val json = JSONObject(listJsonResponse)
                            // getString throws when statusCode or data is missing. withContext
                            // rethrows that error, so it reaches the catch below.
                            val statusCode = json.getString("statusCode")
                            if (statusCode == "0") {
                                // Prompt redirect to Payment URL
                                fragment.paymenttoken = json.getString("data")
                                // The loading indicator is left running on this path.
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
                    // "-1" marks a transport-level failure; the error object carries the HTTP
                    // code, such as 500.
                    pHRef.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), objErrMsgTitle)
                }
            }
        } catch (ex: Exception) {
            // runOnUiThread is used because the catch can run off the main thread. When the
            // fragment has no activity, the block does not run.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                var objErrMsgTitle: ErrMsgTitleObject? = ErrMsgTitleObject()
                objErrMsgTitle?.setMsg("Exception: ${ex.message}")
                // The cast throws if the hosting activity is not a MainActivity.
                val pHRef = fragment.activity as MainActivity
                // An empty status code is passed, so the exception message in the error object is
                // what is reported.
                pHRef.PostExecHandling("", fragment.getString(R.string.msgtype_error), objErrMsgTitle)
            }
        }
    }
}
