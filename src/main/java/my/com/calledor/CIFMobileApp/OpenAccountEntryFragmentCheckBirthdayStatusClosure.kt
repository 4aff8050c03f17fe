/*
 * Runs as a suspending block that posts a JSON body to the birthday-status endpoint, then switches
 * to the main thread to act on the reply. On HTTP 200 with statusCode "0", the birthday-month flag
 * is saved to ddaPreference and to the fragment as "Y" or "N", three date fields are copied onto
 * the fragment, and GetMGStatus is called. Other status codes, non-200 replies and caught
 * exceptions stop loading and pass an error to MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Posts the birthday status request and stores the birthday month details on the fragment.
internal class OpenAccountEntryFragmentCheckBirthdayStatusClosure(
    private val webApiCall: WebApiCall,
    private val fragment: OpenAccountEntryFragment,
    private val body: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The reply body is not returned by this call; it is read afterwards through
            // GetResultString, so the same webApiCall instance carries the result between the two
            // calls.
            val responseCode = webApiCall.newPostMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Sales/CheckBirthdayStatus",
                body.toString(),fragment.context,fragment.header)
            withContext(Dispatchers.Main) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val jsonStrResp = webApiCall.GetResultString()
                    if (jsonStrResp != null) {
                        if (jsonStrResp.isNotEmpty()) {

                                val dataReq = JSONObject(jsonStrResp)
                                val statusCode: String = dataReq.optString("statusCode")

                                // statusCode is compared as text, so a missing key or any value
                                // other than "0" takes the else branch with the error message.
                                if (statusCode == "0") {

                                    val data = dataReq.getJSONObject("data")
                                    val isBirthdayMonth = data.optString("isBirthdayMonth")

                                    // Only the exact text "true" counts; "false", a missing key or
                                    // any other value stores "N".
                                    if(isBirthdayMonth == "true"){
                                        fragment.ddaPreference.SetIsBirthdayMonth("Y")
                                        fragment.isBirthdayMonthNow = "Y"
                                    }else{
                                        fragment.ddaPreference.SetIsBirthdayMonth("N")
                                        fragment.isBirthdayMonthNow = "N"
                                    }

                                    // getString throws JSONException if any of these keys is
                                    // missing, which goes to the catch below; by then the Y/N flag
                                    // has already been saved.
                                    fragment.birthdayMonth = data.getString("birthdayMonth")
                                    fragment.birthdayStartDate = data.getString("lastBirthdayStartDate")
                                    fragment.birthdayEndDate = data.getString("lastBirthdayEndDate")

                                    // Loading is left running on this success path, since nothing
                                    // before this line calls stopLoading.
                                    fragment.GetMGStatus()

                                } else {
                                    fragment.loadingVM.stopLoading()
                                    (fragment.activity as MainActivity).PostExecHandling(
                                        statusCode,
                                        fragment.getString(R.string.msgtype_error)
                                    )
                                }

                        }
                    }
                } else {
                    fragment.loadingVM.stopLoading()

                    val msgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                    // The HTTP code, for example 500, goes into the title object, while "-1" is
                    // passed as the status code.
                    msgTitle.setResponseCode(responseCode)
                    (fragment.activity as MainActivity).PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error), msgTitle
                    )
                }


            }
        } catch (e: Exception) {
            // The catch may run off the main thread when the network call throws, so UI work is
            // posted with runOnUiThread. If the fragment has no activity, nothing is shown.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()

                val msgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                msgTitle.setMsg("Exception: " + e.message)
                (fragment.activity as MainActivity).PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    msgTitle
                )
            }
        }
    }
}
