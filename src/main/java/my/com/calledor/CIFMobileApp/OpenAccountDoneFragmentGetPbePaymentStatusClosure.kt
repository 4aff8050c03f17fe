/*
 * Asks the server for the payment status and passes the result on to the main thread. The query
 * URL is built from the web API base, the stored reference ID and the scheme value held in the
 * shared AtomicReference. The GET result code, the call and the fragment are then handed to
 * OpenAccountDoneFragmentGetPbePaymentStatusClosure1x1 on the main dispatcher.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import java.util.concurrent.atomic.AtomicReference

internal class OpenAccountDoneFragmentGetPbePaymentStatusClosure(
    private val call: WebApiCall,
    private val fragment: OpenAccountDoneFragment,
    private val scheme: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val url = fragment.appPreference.GetPOCLWebApi().toString() + "Gateway/GetPbePaymentStatus" +
                    "?salRefIdSchemeCode=${fragment.ddaPreference.GetRefID()}" + scheme.get()
            val success = call.GetMethodRequest(url, fragment.context, fragment.header, false)
            withContext(Dispatchers.Main, OpenAccountDoneFragmentGetPbePaymentStatusClosure1x1(success, call, fragment))
        } catch (ex: Exception) {
            // On failure, the message is only set on a new error object. The block is skipped when
            // the fragment has no activity.
            fragment.activity?.runOnUiThread {
                var objErrMsgTitle: ErrMsgTitleObject? = ErrMsgTitleObject()
                objErrMsgTitle?.setMsg("Exception: ${ex.message}")
            }
        }
    }
}
