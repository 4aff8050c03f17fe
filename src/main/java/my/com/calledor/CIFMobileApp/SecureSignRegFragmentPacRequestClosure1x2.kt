/*
 * Handles the web response to a PAC request. It stops the loading indicator and, on HTTP 200 with
 * a non-empty body, reads the JSON statusCode. A code of "0" restarts the timer and opens the PAC
 * dialog for the returned serial number. Other codes and non-200 responses go to the activity's
 * PostExecHandling as errors.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class SecureSignRegFragmentPacRequestClosure1x2(
    private val fragment: SecureSignRegFragment,
    private val responseCode: Int,
    private val wac: WebApiCall,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            loadingVM.stopLoading()

            if (responseCode == 200) {
                val webRes: String? = wac.GetResultString()
                // A null or empty body on a 200 falls through with no dialog and no error
                // handling.
                if (webRes?.isNotEmpty() == true) {
                    val res = JSONObject(webRes)
                    val code = res.getString("statusCode")

                    if (code == "0") {
                        val data = res.getJSONObject("data")
                        // optString and optInt return "" and 0 when the keys are absent, unlike
                        // getString above, which throws.
                        val serialNo = data.optString("serialNo")
                        val pacCounter = data.optInt("pacCounter")
                        // Cancels the previous timer, if any, before the new serial number and
                        // countdown replace it.
                        timer?.cancel()
                        currentSerialNo = serialNo

                        startTimer(serialNo, pacCounter)
                        requestPacDialog(serialNo)
                    } else {
                        ErrorMsgUtils.getErrMessage(requireContext(), code)
                        (requireActivity() as SecureSignRegActivity).PostExecHandling(
                            code,
                            getString(R.string.msgtype_error)
                        )
                    }
                }
            } else {
                // For non-200 responses the code passed is "-1", and the HTTP status travels
                // inside the error object.
                val errorObj = ErrorMsgUtils.ErrMsgTitleObject()
                errorObj.responseCode = responseCode
                (requireActivity() as SecureSignRegActivity).PostExecHandling(
                    "-1",
                    getString(R.string.msgtype_error),
                    errorObj
                )
            }
        }
    }
}
