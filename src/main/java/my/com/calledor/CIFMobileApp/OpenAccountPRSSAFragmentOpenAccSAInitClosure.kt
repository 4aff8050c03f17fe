/*
 * Requests the PRS initial data for opening an account from the Agent/OpenAccSAInit endpoint,
 * using the stored scheme code. It then passes the result to
 * OpenAccountPRSSAFragmentOpenAccSAInitClosure1x1 on the main dispatcher. Because withContext
 * rethrows, exceptions from that handler are caught here as well as request failures.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

internal class OpenAccountPRSSAFragmentOpenAccSAInitClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSSAFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The value GetMethodRequest returns becomes `it` and goes to the 1x1 handler together
            // with wac and the fragment.
            wac.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Agent/OpenAccSAInit?utOrPrs=PRS&schemeCode=" + fragment.ddaPreference.GetSchemeCode(), fragment.context, fragment.header, false)
                .let {
                    withContext(Dispatchers.Main, OpenAccountPRSSAFragmentOpenAccSAInitClosure1x1(it, wac, fragment))
                }
        } catch (ex: Exception) {
            // The catch can run off the main thread, so the UI work is posted to it; if the
            // fragment has no activity, nothing is shown.
            fragment.activity?.runOnUiThread(Runnable {
                fragment.loadingVM.stopLoading()
                var errorObject = ErrorMsgUtils.ErrMsgTitleObject()
                errorObject.setMsg("Exception: " + ex.message)
                (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errorObject)
            })
        }
    }
}
