/*
 * Runs the load-type lookup for the chosen account off the main thread: one GET request, then a
 * switch to the main dispatcher where DDAEntryFragmentGetLoadTypeDescClosure1x1 reads the reply,
 * or an error popup on the UI thread when the request throws.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Requests the load type description of the selected account; the reply is handled on the main
 * thread by DDAEntryFragmentGetLoadTypeDescClosure1x1.
 */
internal class DDAEntryFragmentGetLoadTypeDescClosure(
    private val wac: WebApiCall,
    private val fragment: DDAEntryFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The sub-account stored in ddaPreference becomes the accountNo query value; the call
            // blocks this IO thread until the response code is known.
            val responseCode = wac.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Account/GetLoadTypeDesc?accountNo=" + fragment.ddaPreference.GetSubAcct(),
                fragment.context, fragment.header, false)
            withContext(Dispatchers.Main, DDAEntryFragmentGetLoadTypeDescClosure1x1(responseCode, fragment, wac))
        } catch (e: Exception) {
            // With no activity attached the error is dropped and no popup is shown.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
                errMsg.setMsg("Exception: " + e.message)
                (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsg)
            }
        }
    }
}
