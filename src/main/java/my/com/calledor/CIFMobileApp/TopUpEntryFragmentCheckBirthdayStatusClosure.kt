/*
 * Posts inputBody to the birthday-status endpoint and applies the answer to the top-up screen. The
 * request runs on the caller's dispatcher, and parsing and all fragment updates then run on the
 * main thread. On success, the Y/N birthday flag goes to ddaPreference, the birthday window goes
 * onto the fragment, and GetMGStatus takes over. HTTP, status and exception failures stop the
 * loading indicator and report through MainActivity.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpEntryFragmentCheckBirthdayStatusClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val responseCode = wac.newPostMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Sales/CheckBirthdayStatus",
                inputBody.toString(),
                fragment.context,
                fragment.header
            )

            withContext(Dispatchers.Main) {

                if (responseCode == 200) {
                    // get Wep Api result here
                    var result = wac.GetResultString()

                    if (result != null && result.isNotEmpty()) {
                        val respObj = JSONObject(result)
                        val statusCode = respObj.optString("statusCode")

                        // optString yields an empty string for a missing key, so a response
                        // without statusCode falls into the error branch and passes that empty
                        // code on.
                        if (statusCode == "0") {
                            val dataObj = respObj.getJSONObject("data")

                            // check birthday match
                            val bypassDDA =
                                dataObj.optString("isBirthdayMonth") == "true"

                            // optString renders a JSON boolean as text, so both true and "true"
                            // give Y, while false, a missing key or any other value gives N.
                            if (bypassDDA) {
                                fragment.ddaPreference.SetIsBirthdayMonth("Y")
                            } else {
                                fragment.ddaPreference.SetIsBirthdayMonth("N")
                            }

                            // getString throws when any of these keys is absent. The exception
                            // leaves withContext and is handled by the catch block below.
                            fragment.birthdayMonth = dataObj.getString("birthdayMonth")
                            fragment.birthdayStartDate = dataObj.getString("lastBirthdayStartDate")
                            fragment.birthdayEndDate = dataObj.getString("lastBirthdayEndDate")

                            // Loading is not stopped on this path, so the indicator stays up while
                            // GetMGStatus continues the flow.
                            fragment.GetMGStatus()
                        } else { // API call failed
                            fragment.loadingVM.stopLoading()
                            (fragment.activity as MainActivity?)!!.PostExecHandling(
                                statusCode,
                                fragment.getString(R.string.msgtype_error)
                            )
                        }
                    }
                } else {
                    // A non-200 HTTP status is reported with the fixed code -1, and the raw status
                    // is carried in the message object.
                    fragment.loadingVM.stopLoading()
                    val errMsgObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errMsgObj.responseCode = responseCode
                    (fragment.activity as MainActivity?)!!.PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error),
                        errMsgObj
                    )
                }
            }
        } catch (e: Exception) {
            // The failure may have happened off the main thread, so the UI work is posted to it.
            // If the fragment has no activity, nothing is shown.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errMsgObj = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgObj.msg = "Exception: ${e.message}"
                (fragment.activity as MainActivity?)!!.PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    errMsgObj
                )
            }
        }
    }
}
