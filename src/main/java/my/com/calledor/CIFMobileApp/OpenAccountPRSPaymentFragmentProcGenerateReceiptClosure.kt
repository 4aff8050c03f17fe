/*
 * Posts the receipt request body to the Receipt/procGenerateReceipt endpoint, then on the main
 * thread stops the loading indicator before inspecting the result. A 200 response whose body has
 * statusCode "0" navigates to the done page, but only while goDonePage is true; other status codes
 * and non-200 responses re-enable the footer button and report the error through MainActivity.
 * Exceptions are handled on the UI thread via runOnUiThread, with the exception message passed as
 * the status text.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class OpenAccountPRSPaymentFragmentProcGenerateReceiptClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSPaymentFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val responseCode = wac.newPostMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Receipt/procGenerateReceipt",
                inputBody.toString(), fragment.context, fragment.header)

            // Handle the response on the main thread
            withContext(Dispatchers.Main) {
                // Loading stops first, so every main-thread outcome below ends the indicator.
                fragment.loadingVM.stopLoading()

                if (responseCode == 200) {
                    val strResult = wac.GetResultString()

                    if (strResult!=null && strResult.length > 0) {
                        val jsonObj = JSONObject(strResult)

                        val strStatusCode = jsonObj.getString("statusCode")

                        if (strStatusCode == "0") {
                            if (fragment.goDonePage) {
                                // Clearing the flag before navigating means a repeated success
                                // does not navigate to the done page a second time.
                                fragment.goDonePage = false

                                fragment.nav.navigate(R.id.openaccprsdoneFragment)
                            }
                        } else {
                            fragment.binding.footer.tabfooter3.isClickable = true

                            (fragment.activity as MainActivity).PostExecHandling(strStatusCode, fragment.getString(R.string.msgtype_error))
                        }
                    }
                } else {
                    fragment.binding.footer.tabfooter3.isClickable = true

                    val oMsgObj = ErrorMsgUtils.ErrMsgTitleObject()
                    oMsgObj.setResponseCode(responseCode)

                    (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), oMsgObj)
                }
            }
        } catch (ex: Exception) {
            // The whole block is skipped when the fragment has no activity, because the safe call
            // on activity yields null.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()

                fragment.binding.footer.tabfooter3.isClickable = true

                (fragment.activity as MainActivity).PostExecHandling("Exception: " + ex.message, fragment.getString(R.string.msgtype_error))
            }
        }
    }
}
