/*
 * Posts the top-up check to the server, then switches to the main thread to handle the reply.
 * Every outcome except a valid reply stops the loading state. All of these except an empty 200
 * body also make the footer's second tab clickable again. A non-zero statusCode shows the status
 * popup, and a non-200 code shows the error popup carrying that code.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Asks the server whether the top-up is valid (amount, account, agent); a valid one goes on to the
 * execution SA lookup, which opens the payment screen.
 */
internal class TopUpEntryFragmentIsTransactionValidPAIClosure(
    private val call: WebApiCall,
    private val fragment: TopUpEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val url = fragment.appPreference.GetPOCLWebApi() + "Sales/IsTransactionValidPAI"
        // The request is sent before withContext, so only the handling below runs on the main
        // thread.
        val responseCode = call.newPostMethodRequest(url, inputBody.toString(), fragment.context, fragment.header)

        withContext(Dispatchers.Main) {
            if (responseCode == 200) {
                val response = call.GetResultString()
                if (!response.isNullOrEmpty()) {
                    val obj = JSONObject(response)
                    val statusCode = obj.getString("statusCode")
                    // "0" is the only success code; any other value is passed on to
                    // PostExecHandling.
                    if (statusCode == "0") {
                        val data = obj.getJSONObject("data")
                        // isValid is compared as the string "true", as the other sales checks do.
                        if (data.getString("isValid") == "true") {
                            fragment.ddaPreference.SetSelfRegStatus(data.optString("selfRegStatus"))
                            // GetExecutionSAList carries on from here, so loading is not stopped
                            // and the tab stays unclickable on this path.
                            fragment.GetExecutionSAList()
                        } else {
                            // An invalid top-up ends with no popup; making the tab clickable again
                            // lets the user resubmit.
                            fragment.binding.footer.tabfooter2.isClickable = true
                            fragment.loadingVM.stopLoading()
                        }
                    } else {
                        fragment.binding.footer.tabfooter2.isClickable = true
                        fragment.loadingVM.stopLoading()
                        (fragment.activity as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                }
            } else {
                fragment.binding.footer.tabfooter2.isClickable = true
                fragment.loadingVM.stopLoading()
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                // The HTTP code travels in errObj, next to the placeholder status "-1".
                errObj.setResponseCode(responseCode)
                (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errObj)
            }
        }
    }
}
