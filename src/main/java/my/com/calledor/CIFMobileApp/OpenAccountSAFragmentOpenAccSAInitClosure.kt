/*
 * Runs the OpenAccSAInit request for the fragment. It builds a GET URL from the fragment's web API
 * base and its scheme code, then calls WebApiCall for a response code. Next it switches to the
 * main dispatcher and gives that code and the same WebApiCall to
 * OpenAccountSAFragmentOpenAccSAInitClosure1x1. Any exception stops the loading indicator and
 * reports its message through MainActivity.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

internal class OpenAccountSAFragmentOpenAccSAInitClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountSAFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val url: String = fragment.appPreference.GetPOCLWebApi() + "Agent/OpenAccSAInit?utOrPrs=UT&schemeCode=${fragment.ddaPreference.GetSchemeCode()}"

            val responseCode: Int = wac.GetMethodRequest(url, fragment.context, fragment.header, false)

            withContext(Dispatchers.Main, OpenAccountSAFragmentOpenAccSAInitClosure1x1(fragment, responseCode, wac))
        } catch (e: Exception) {
            // The catch block runs on whatever context invoke ran on, so the UI work is posted to
            // the UI thread; if activity is null, nothing is shown.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitleObject.setMsg("Exception: ${e.message}")
                (fragment.activity as MainActivity?)!!.PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgTitleObject)
            }
        }
    }
}
