/*
 * Fetches the PRS management agent code for the entry fragment. A GET request runs in the calling
 * coroutine. The response code, the client and the fragment are then handed to a second closure
 * that runs on the main thread. Any exception, including one raised inside that main-thread step,
 * stops loading and reports an error instead.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

internal class OpenAccountPRSEntryFragmentGetPRSManagementAgentCodeClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {

            val responseCode = wac.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "FundProduct/GetPRSManagementAgentCode",
                fragment.context, fragment.header, false
            )

            withContext(
                Dispatchers.Main,
                OpenAccountPRSEntryFragmentGetPRSManagementAgentCodeClosure1x1(
                    responseCode, wac,
                    fragment
                )
            )
        } catch (e: Exception) {
            // The failure may surface off the main thread, so the UI work is posted with
            // runOnUiThread. If the fragment has no activity, nothing is shown and canProceed
            // keeps its old value.
            fragment.activity?.runOnUiThread(Runnable {
                fragment.loadingVM.stopLoading()
                fragment.canProceed = false
                val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
                errMsg.setMsg("Exception: " + e.message)
                val ref = fragment.activity as MainActivity?
                ref!!.PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error), errMsg
                )
            })
        }
    }
}
