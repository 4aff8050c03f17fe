package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

suspend fun TopUpPRSPaymentFragment.generateReceiptRefNoRequest(wac: WebApiCall) {
    try {
        val responseCode = wac.GetMethodRequest(appPreference.GetPOCLWebApi() + "Receipt/GenerateReceiptRefNo",
            context, header, false)
        // Response handling touches views, so it is switched to the main thread.
        withContext(Dispatchers.Main) {
            generateReceiptRefNoResponseHandler(responseCode, wac)
        }
    } catch (e: Exception) {
        // Does nothing once the fragment has no activity; otherwise the exception message is shown
        // with an empty status code.
        activity?.runOnUiThread {
            binding.footer.tabfooter3.isClickable = true
            loadingVM.stopLoading()
            val titleObj = ErrorMsgUtils.ErrMsgTitleObject().apply {
                this.msg = "Exception: ${e.message}"
            }
            (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), titleObj)
        }
    }
}
