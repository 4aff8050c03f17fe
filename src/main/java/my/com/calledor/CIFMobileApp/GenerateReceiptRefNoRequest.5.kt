package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Calls the receipt reference endpoint and hands the HTTP code to GenerateReceiptRefNoResponse.
 */
internal class GenerateReceiptRefNoRequest (private val wac: WebApiCall,
                                            private val fragment: TopUpPaymentFragment,) {

    suspend fun run() {
        try {
            val responseCode = wac.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Receipt/GenerateReceiptRefNo",
                fragment.context,
                fragment.header, false
            )

            // The response handler touches views, so it runs on the main dispatcher.
            withContext(Dispatchers.Main) {
                GenerateReceiptRefNoResponse(responseCode, wac, fragment).run()
            }
        } catch (e: Exception) {
            // This catches exceptions from the call and from the handler. If the fragment is
            // detached, activity is null and nothing is shown.
            fragment.activity?.runOnUiThread {
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.msg = "Exception: " + e.message
                (fragment.activity as MainActivity).PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    errObj
                )
            }
        }
    }
}
