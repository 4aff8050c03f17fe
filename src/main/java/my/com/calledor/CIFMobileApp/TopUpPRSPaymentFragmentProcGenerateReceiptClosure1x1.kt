/*
 * Handles the receipt-generation reply on the main thread. It stops the loader first. On HTTP 200
 * with statusCode "0", it goes to the done page only if the fragment's goDonePage flag is set, and
 * it clears the flag. Other statuses and HTTP failures re-enable the footer button and report
 * through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Handles the receipt generation response on the main thread
internal class TopUpPRSPaymentFragmentProcGenerateReceiptClosure1x1(
    private val fragment: TopUpPRSPaymentFragment,
    private val ResponseCode: Int,
    private val call: WebApiCall
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // Stopped up front, so every path ends with the loader off, including an empty body; the
        // later stopLoading calls repeat this.
        fragment.loadingVM.stopLoading()

        if (ResponseCode == 200) {
            val Response = call.GetResultString()

            if (Response != null) {
                if (Response.isNotEmpty()) {
                    val obj = JSONObject(Response)
                    val StatusCode = obj.getString("statusCode")

                    if (StatusCode == "0") {
                        val isExecutedForDone: Boolean

                        // goDonePage acts as a one-shot latch: it is read and reset together, so a
                        // second successful reply does not navigate again.
                        if (fragment.goDonePage) {
                            isExecutedForDone = true
                            fragment.goDonePage = false
                        } else isExecutedForDone = false

                        if (!isExecutedForDone) return

                        fragment.nav.navigate(R.id.topupprsdoneFragment)
                    } else {
                        fragment.binding.footer.tabfooter3.isClickable = true
                        fragment.loadingVM.stopLoading()

                        (fragment.activity as MainActivity?)!!.PostExecHandling(
                            StatusCode,
                            fragment.getString(R.string.msgtype_error)
                        )
                    }
                }
            }
        } else {
            fragment.binding.footer.tabfooter3.isClickable = true
            fragment.loadingVM.stopLoading()

            val errObj = ErrorMsgUtils.ErrMsgTitleObject()

            // The HTTP code is carried in the error object, with "-1" passed as the status.
            errObj.responseCode = ResponseCode

            (fragment.activity as MainActivity?)!!.PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                errObj
            )
        }

    }
}
