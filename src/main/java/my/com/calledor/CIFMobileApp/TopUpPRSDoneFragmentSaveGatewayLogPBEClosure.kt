/*
 * Builds the endpoint URL from the base address in the fragment's preferences plus
 * Gateway/SaveGatewayLogPBE, then posts the JSON body with the fragment's header and context. It
 * then switches to the main dispatcher for the next step. Any exception, including one thrown by
 * that main-thread step, ends on the UI thread with loading stopped and the message shown as an
 * error.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Suspend block that posts the PBe gateway log; the reply is handled on the main thread by
 * TopUpPRSDoneFragmentSaveGatewayLogPBEClosure1x1, which opens the payment page.
 */
internal class TopUpPRSDoneFragmentSaveGatewayLogPBEClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPRSDoneFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val responseStatus = wac.newPostMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Gateway/SaveGatewayLogPBE",
                inputBody.toString(),
                fragment.context,
                fragment.header
            )
            // The WebApiCall that made the request goes along with the status, so the next step
            // has both.
            withContext(Dispatchers.Main, TopUpPRSDoneFragmentSaveGatewayLogPBEClosure1x1(fragment, responseStatus, wac))
        } catch (e: Exception) {
            // activity?. skips the whole block when the fragment has no activity.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errObj = ErrMsgTitleObject()
                // When e.message is null the template prints it, giving "Exception: null".
                errObj.msg = "Exception: ${e.message}"
                (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errObj)
            }
        }
    }
}
