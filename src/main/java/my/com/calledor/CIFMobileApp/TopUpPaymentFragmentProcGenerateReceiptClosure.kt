/*
 * Posts a receipt-generation request to the web API and then acts on the reply on the main thread.
 * A body statusCode of "0" navigates to the top-up done screen. A non-zero statusCode, a non-200
 * HTTP code or any exception makes footer tab 3 clickable again and passes an error to
 * MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpPaymentFragmentProcGenerateReceiptClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPaymentFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The call returns only the HTTP code; the response body is read afterwards from the
            // same wac through GetResultString.
            val responseCode = wac.newPostMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Receipt/" + "procGenerateReceipt", inputBody.toString(), fragment.context, fragment.header)
            // Loading is stopped before any branch, so every reply path clears it.
            withContext(Dispatchers.Main) {
                fragment.loadingVM.stopLoading()
                if (responseCode == 200) {
                    val result = wac.GetResultString()
                    // A 200 with a null or empty body does nothing more, so the footer tab is not
                    // re-enabled.
                    if (!result.isNullOrEmpty()) {
                        val json = JSONObject(result)

                        // getString throws if statusCode is absent, and the catch below handles
                        // that case.
                        val statuscode: String = json.getString("statusCode") //GET STATUSCODE

                        if (statuscode == "0") {
                            fragment.nav.navigate(R.id.topupdoneFragment)
                        } else {
                            fragment.binding.footer.tabfooter3.isClickable = true
                            val mainActivity = (fragment.activity as MainActivity?)!!
                            mainActivity.PostExecHandling(
                                statuscode,
                                fragment.getString(R.string.msgtype_error)
                            ) //include statuscode checking
                        }
                    }
                } else {
                    fragment.binding.footer.tabfooter3.isClickable = true
                    val err = ErrorMsgUtils.ErrMsgTitleObject()
                    err.responseCode = responseCode
                    // POP UP ERROR MESSAGE
                    val mainActivity = (fragment.activity as MainActivity?)!!
                    // "-1" marks an HTTP failure here, and err carries the actual response code.
                    mainActivity.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), err)
                }
            }
        } catch (e: Exception) {
            // Failures from the request, JSON parsing or the main-thread block all land here; UI
            // work goes through runOnUiThread and is skipped if the fragment has no activity.
            fragment.activity?.runOnUiThread {
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
                val err = ErrorMsgUtils.ErrMsgTitleObject()
                // The exception message becomes the popup text; the status passed is an empty
                // string.
                err.msg = "Exception: " + e.message
                val mainActivity = (fragment.activity as MainActivity?)!!
                mainActivity.PostExecHandling("", fragment.getString(R.string.msgtype_error), err)
            }
        }
    }
}
