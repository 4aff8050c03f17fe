/*
 * Fetches the PRS management agent code from the web API as a coroutine step. It then passes the
 * HTTP status code, the request helper and the fragment to a follow-up handler on the main
 * dispatcher. If any exception is thrown, it stops the loading indicator, re-enables the footer
 * tab and shows an error through MainActivity on the UI thread.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

class TopUpPRSEntryFragmentGetPRSManagementAgentCodeClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val responseCode = wac.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "FundProduct/GetPRSManagementAgentCode", fragment.context,fragment.header,false)
            // The response is handled on the main thread
            withContext(Dispatchers.Main, TopUpPRSEntryFragmentGetPRSManagementAgentCodeClosure1x1(responseCode, wac, fragment))
        } catch (e: Exception) {
            // runOnUiThread is needed because the catch block can run off the main thread, and a
            // fragment with no activity skips the error display.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                fragment.binding.footer.tabfooter2.isClickable = true
                val errMsgObj: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgObj.setMsg("Exception: " + e.message)
                fragment.activity.let { (it as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgObj) }
            }
        }
    }
}
