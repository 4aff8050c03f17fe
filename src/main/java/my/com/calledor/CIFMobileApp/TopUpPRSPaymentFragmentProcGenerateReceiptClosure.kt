/*
 * Runs the receipt-generation call as a suspend function. It posts inputBody as JSON text to
 * Receipt/procGenerateReceipt under the configured POCL web API base, using the fragment's context
 * and header. It then switches to the main dispatcher and passes the response on to
 * TopUpPRSPaymentFragmentProcGenerateReceiptClosure1x1. Any exception instead resets the screen
 * and shows an error.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class TopUpPRSPaymentFragmentProcGenerateReceiptClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPRSPaymentFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        try {
            val url = fragment.appPreference.GetPOCLWebApi() + "Receipt/procGenerateReceipt"
            val result = wac.newPostMethodRequest(url, inputBody.toString(), fragment.context, fragment.header)

            // The request result is handled on the main thread
            withContext(
                Dispatchers.Main,
                TopUpPRSPaymentFragmentProcGenerateReceiptClosure1x1(fragment, result, wac)
            )
        } catch (e: Exception) {
            // If the fragment has no activity, the safe call skips all of this recovery. Otherwise
            // the footer tab becomes clickable again and loading stops before the error is shown.
            fragment.activity?.runOnUiThread {
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()

                val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
                errMsg.msg = "Exception: ${e.message}"

                (fragment.activity as MainActivity).PostExecHandling(
                    "", fragment.getString(R.string.msgtype_error), errMsg
                )
            }
        }
    }
}
