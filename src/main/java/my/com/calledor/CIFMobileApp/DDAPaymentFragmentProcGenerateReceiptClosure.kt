/*
 * Posts a receipt-generation request to the web API and reports the outcome on the main thread.
 * The POST runs in the calling coroutine's context, and only the UI work switches to
 * Dispatchers.Main. A reply with HTTP 200 and statusCode "0" goes on to the fragment's
 * GetBuyerStatus. A non-"0" status, a non-200 code or an exception re-enables the third footer
 * tab, stops the loading indicator and hands an error to MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class DDAPaymentFragmentProcGenerateReceiptClosure(private val wac: WebApiCall,
                               private val fragment: DDAPaymentFragment,
                               private val inputBody: JSONObject) :
        suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The URL is the web API base from preferences with the receipt path appended, and the
            // response body is read afterwards through GetResultString.
            val responseCode = wac.newPostMethodRequest(
                    fragment.appPreference.GetPOCLWebApi() + "Receipt/procGenerateReceipt"
                    , inputBody.toString(), fragment.context, fragment.header)

            withContext(Dispatchers.Main) {
                //update GUI
                fragment.loadingVM.stopLoading()

                if (responseCode == 200) {
                    val json = wac.GetResultString()

                    // A 200 reply with a null or empty body only stops the loader, so on that path
                    // the footer tab is not re-enabled and no error is shown.
                    if(json != null && json.length > 0){
                        val statusCode =
                                JSONObject(json).getString("statusCode")

                        if("0" == statusCode) {
                            fragment.GetBuyerStatus()
                        }
                        else
                        {
                            fragment.binding.footer.tabfooter3.isClickable = true

                            fragment.loadingVM.stopLoading()

                            (fragment.activity as MainActivity?)!!.PostExecHandling(statusCode,
                                    fragment.getString(R.string.msgtype_error))
                        }
                    }
                } else {
                    fragment.binding.footer.tabfooter3.isClickable = true

                    fragment.loadingVM.stopLoading()

                    val errMsgObj = ErrorMsgUtils.ErrMsgTitleObject()

                    errMsgObj.responseCode = responseCode

                    (fragment.activity as MainActivity?)!!.PostExecHandling("-1",
                            fragment.getString(R.string.msgtype_error), errMsgObj)
                }
            }
        } catch (e: Exception) {
            // The exception may be thrown before withContext runs, so the UI work is posted with
            // runOnUiThread, and it is skipped when the fragment has no activity.
            fragment.activity?.runOnUiThread(java.lang.Runnable {
                fragment.binding.footer.tabfooter3.isClickable = true

                fragment.loadingVM.stopLoading()

                val errMsgObj = ErrorMsgUtils.ErrMsgTitleObject()

                errMsgObj.msg = "Exception: ${e.message}"

                (fragment.activity as MainActivity?)!!.PostExecHandling("",
                        fragment.getString(R.string.msgtype_error), errMsgObj)
            })
        }
    }
}
