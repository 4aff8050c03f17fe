/*
 * Sends a GET request for a new receipt reference number and passes the result to
 * GenerateReceiptRefNoResponseHandler. The request runs on whatever dispatcher calls run.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OpenAccountPRSPaymentGenerateReceiptRefNoRequest(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSPaymentFragment
) {
    suspend fun run() {
        try {
            var responseCode =
                wac.GetMethodRequest(
                    fragment.appPreference.GetPOCLWebApi() + "Receipt/GenerateReceiptRefNo",
                    fragment.context,
                    fragment.header,
                    false
                )
            // The handler touches views, so it is switched to the main dispatcher. An exception
            // thrown inside it is also caught below.
            withContext(Dispatchers.Main) {
                GenerateReceiptRefNoResponseHandler( responseCode, wac, fragment).run()
            }
        } catch (e: Exception) {
            // The exception may arrive off the main thread, so the UI work is posted to that
            // thread. If the fragment has no activity, nothing is shown and the spinner keeps
            // running.
            fragment.activity?.runOnUiThread {
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()

                (fragment.activity as MainActivity).PostExecHandling(
                    "Exception: ${e.message}",
                    fragment.getString(R.string.msgtype_error)
                )
            }
        }
    }
}
