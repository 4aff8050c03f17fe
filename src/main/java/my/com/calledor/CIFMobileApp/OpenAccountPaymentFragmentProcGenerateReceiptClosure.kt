/*
 * Sends the receipt-generation body to the web API's Receipt/procGenerateReceipt endpoint, then
 * switches to the main thread to stop the loading indicator and act on the result. A 200 response
 * whose statusCode is "0" moves to the done page. Any other statusCode or HTTP code re-enables
 * footer tab 3 and reports the error through MainActivity.PostExecHandling. Exceptions take the
 * same error path on the UI thread. The CoroutineScope argument is not used.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountPaymentFragmentProcGenerateReceiptClosure(
    val wac: WebApiCall,
    val fragment: OpenAccountPaymentFragment,
    val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The POST runs on the caller's dispatcher and returns the HTTP status. The body is
            // then read from the same wac through GetResultString, so both calls must use one
            // instance.
            val responseCode = wac.newPostMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Receipt/procGenerateReceipt",
                inputBody.toString(),
                fragment.context, fragment.header
            )

            // Views may only be touched on the main thread. Loading is stopped first, so every
            // branch below clears it.
            withContext(Dispatchers.Main)
            {
                //Post Execute here...
                fragment.loadingVM.stopLoading()

                if (responseCode == 200) {
                    val respStr = wac.GetResultString()

                    // A 200 response with a null or empty body does nothing more: the tab stays
                    // unclickable and no message is shown.
                    if (respStr != null && respStr.isNotEmpty()) {
                        val jsonObject = JSONObject(respStr)
                        // A body without statusCode makes getString throw, and the catch block
                        // below reports it.
                        val statusCode = jsonObject.getString("statusCode")

                        if (statusCode == "0") {
                            // The flag is cleared before navigating, so a second success response
                            // cannot navigate again.
                            if (fragment.goDonePage) {
                                fragment.goDonePage = false
                                fragment.nav.navigate(R.id.openaccdoneFragment )
                            }
                        } else {
                            // Tab 3 is made clickable again so the user can retry.
                            fragment.binding.footer.tabfooter3.isClickable = true
                            (fragment.activity as MainActivity).PostExecHandling(
                                statusCode,
                                fragment.getString(R.string.msgtype_error)
                            )
                        }
                    }
                }
                else {
                    fragment.binding.footer.tabfooter3.isClickable = true

                    // The HTTP code travels in the title object, for example 500, while "-1" is
                    // passed as the status.
                    val titleObj = ErrorMsgUtils.ErrMsgTitleObject()
                    titleObj.responseCode = responseCode
                    (fragment.activity as MainActivity).PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error),
                        titleObj
                    )
                }
            }
        } catch (ex: Exception){
            // If the fragment has lost its activity, activity is null and nothing here runs,
            // including stopLoading.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                fragment.binding.footer.tabfooter3.isClickable = true
                (fragment.activity as MainActivity).PostExecHandling(
                    "Exception: ${ex.message}",
                    fragment.getString(R.string.msgtype_error)
                )
            }
        }
    }
}
