/*
 * Sends inputBody as JSON in a POST to PRSSales/GetPinkStatus, then stops the loading indicator on
 * the main thread before handling the result. On success it stores pinkStatus and pinkType in the
 * DDA preferences. A non-zero statusCode, a non-200 response or an exception each clear canProceed
 * and canProceedPBE and report through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Requests the pink status and stores status and type in the DDA preferences
internal class DDAPRSPaymentFragmentGetPinkStatusClosure(
    private val wac: WebApiCall,
    private val fragment: DDAPRSPaymentFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val accountUrl = fragment.appPreference.GetPOCLWebApi() + "PRSSales/" + "GetPinkStatus"
            // The JSON body is serialized to a string, and the response body is then read back
            // from the same wac instance.
            val responseCode = wac.newPostMethodRequest(accountUrl, inputBody.toString(), fragment.context, fragment.header)

            withContext(Dispatchers.Main) {
                var resultJsonObject: JSONObject
                var resultString: String?

                fragment.loadingVM.stopLoading()

                if (responseCode == 200) {
                    resultString = wac.GetResultString()
                    if (resultString != null && resultString.length > 0) {
                        resultJsonObject = JSONObject(resultString)
                        val statusCode = resultJsonObject.getString("statusCode")
                        if (statusCode == "0") {
                            // If data is missing or is not a JSON object, this throws, and the
                            // catch below reports it.
                            val data : JSONObject = resultJsonObject.getJSONObject("data")
                            // optString returns an empty string when the key is missing, so a
                            // response without pinkStatus replaces the earlier "N" with an empty
                            // string.
                            fragment.ddaPreference.SetPinkStatus(data.optString("pinkStatus"))
                            fragment.ddaPreference.SetPinkType(data.optString("pinkType"))
                        } else {
                            fragment.loadingVM.stopLoading()
                            fragment.canProceed = false
                            fragment.canProceedPBE = false
                            (fragment.activity as MainActivity?)!!.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                        }
                    }
                } else {
                    // A non-200 response is reported with code "-1", and the HTTP code is carried
                    // in errObject.
                    fragment.loadingVM.stopLoading()
                    fragment.canProceed = false
                    fragment.canProceedPBE = false

                    val errObject = ErrorMsgUtils.ErrMsgTitleObject()
                    errObject.responseCode = responseCode
                    (fragment.activity as MainActivity?)!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errObject)
                }
            }
        } catch (e: Exception) {
            // runOnUiThread is used because the exception may be caught off the main thread. If
            // the activity is null, no error is shown and the flags are not cleared.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                fragment.canProceed = false
                fragment.canProceedPBE = false

                val errObject = ErrorMsgUtils.ErrMsgTitleObject()
                errObject.msg = "Exception: " + e.message
                (fragment.activity as MainActivity?)!!.PostExecHandling("", fragment.getString(R.string.msgtype_error), errObject)
            }
        }
    }
}
