/*
 * Fetches the SA number for the agent category held in ddaPreference and acts on the reply. The
 * HTTP call runs on whatever dispatcher launched this closure, and all UI work then moves to the
 * main thread. On HTTP 200 with statusCode "0", the "data" string is stored as the SA number and
 * the app navigates to the entry fragment. Any other outcome re-enables the footer tab and reports
 * through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

/**
 * Requests the SA number for the agent category and handles the response on the main thread.
 */
internal class OpenAccountSAFragmentGetExecutionSAListClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountSAFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The request runs before withContext(Dispatchers.Main), so blocking network work stays off
     * the main thread only if the caller launched this closure on a background dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val url = fragment.appPreference.GetPOCLWebApi()
            // The agent category is appended as is, with no URL encoding. For example, a base
            // ending in "/api/" and category "A" give base +
            // "SA/GetExecutionSAList?agentCategory=A".
            var requestUrl = url + "SA/GetExecutionSAList?agentCategory=" + fragment.ddaPreference.GetAgentCat()
            // The body is not returned here; the same wac instance holds it for the later
            // GetResultString call.
            val responseCode = wac.GetMethodRequest(requestUrl, fragment.context, fragment.header, false)

            // Loading is stopped on every path, including the catch.
            withContext(Dispatchers.Main) {
                fragment.loadingVM.stopLoading()
                if (responseCode == 200) {
                    val jsonData = wac.GetResultString()

                    // A 200 reply with a null or empty body only stops loading; the footer tab
                    // keeps whatever clickable state it had.
                    if (!jsonData.isNullOrEmpty()) {

                        val jsonObj = JSONObject(jsonData)
                        // getString throws JSONException if the key is absent, and the catch block
                        // below reports it.
                        val statusCode = jsonObj.getString("statusCode")

                        if (statusCode == "0") {
                            val sANo = jsonObj.getString("data")
                            fragment.ddaPreference.SetSANo(sANo)
                            fragment.nav.navigate(R.id.openaccentryFragment)

                        } else {
                            //POCL error
                            fragment.binding.footer.tabfooter2.setClickable(true)
                            (fragment.activity as MainActivity).PostExecHandling(
                                statusCode,
                                fragment.getString(R.string.msgtype_error)
                            )
                        }
                    }
                } else {
                    // web api error
                    fragment.binding.footer.tabfooter2.setClickable(true)
                    // A non-200 HTTP code is passed inside errObj, with "-1" as the status.
                    val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errObj.responseCode = responseCode
                    (fragment.activity as MainActivity).PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error),
                        errObj
                    )
                }
            }
        } catch (ex: Exception) {
            // The safe call skips the whole block, including stopLoading, when the fragment has no
            // activity.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                fragment.binding.footer.tabfooter2.setClickable(true)
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                // Only the exception message reaches the user; the status argument is left empty.
                errObj.msg = "Exception: ${ex.message}"
                (fragment.activity as MainActivity).PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    errObj
                )
            }
        }
    }
}
