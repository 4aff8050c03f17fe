/*
 * Looks up the execution SA list for the agent's category and, on success, moves the user on to
 * the top-up payment screen. invoke sends a GET to SA/GetExecutionSAList with agentCategory taken
 * from ddaPreference, then handles the result on the main thread. Success stores the returned data
 * as the SA number and navigates. Every failure path makes footer tab 2 clickable again, stops
 * loading and reports through MainActivity.
 */
package my.com.calledor.CIFMobileApp

import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpEntryFragmentGetExecutionSAListClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The agent category is appended directly as the query value. For example, category A
            // gives <base>SA/GetExecutionSAList?agentCategory=A.
            val urlStr = fragment.appPreference.GetPOCLWebApi() + "SA/GetExecutionSAList?agentCategory=" + fragment.ddaPreference.GetAgentCat()
            val responseCode = wac.GetMethodRequest(urlStr, fragment.context, fragment.header, false)
            // Handle the response on the main thread
            withContext(Dispatchers.Main) {
                handleExecutionSaListResponse(responseCode)
            }
        } catch (e: Exception) {
            // Matches the error branches below by making tabfooter2 clickable again before the
            // error is shown.
            fragment.activity?.runOnUiThread {
                fragment.binding.footer.tabfooter2.isClickable = true
                fragment.loadingVM.stopLoading()
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.msg = "Exception: ${e.message}"
                (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errObj)
            }
        }
    }

    private fun handleExecutionSaListResponse(responseCode: Int) {
        // Loading is stopped here for every response, so the stopLoading calls in the branches
        // below repeat it.
        fragment.loadingVM.stopLoading()
        if (responseCode == 200) {
            val response = wac.GetResultString()
            if (response != null && response.isNotEmpty()) {
                val jsonObject = JSONObject(response)
                val statusCode = jsonObject.getString("statusCode")
                if (statusCode == "0") {
                    val data = jsonObject.getString("data")
                    fragment.ddaPreference.SetSANo(data)
                    // The current search text is saved before leaving this screen. The payment
                    // fragment receives the typed invest amount as InvAmt and the full raw
                    // response string as param2.
                    fragment.lastSearchQuery = fragment.binding.topUpSearchview.query.toString()
                    fragment.loadingVM.stopLoading()
                    fragment.nav.navigate(R.id.topuppaymentFragment, bundleOf("InvAmt" to "${fragment.binding.txtInvestAmt.text}", "param2" to response))
                } else {
                    fragment.binding.footer.tabfooter2.isClickable = true
                    fragment.loadingVM.stopLoading()
                    val displayMsg = fragment.getString(R.string.msgtype_error)
                    (fragment.activity as MainActivity).PostExecHandling(statusCode, displayMsg)
                }
            }
        } else {
            fragment.binding.footer.tabfooter2.isClickable = true
            fragment.loadingVM.stopLoading()
            val errObj = ErrorMsgUtils.ErrMsgTitleObject()
            errObj.responseCode = responseCode
            val displayMsg = fragment.getString(R.string.msgtype_error)
            (fragment.activity as MainActivity).PostExecHandling("-1", displayMsg, errObj)
        }
    }
}
