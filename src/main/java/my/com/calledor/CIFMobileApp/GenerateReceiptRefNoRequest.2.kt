package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateReceiptRefNoRequest(var wac : WebApiCall, var fragment : DDAPaymentFragment)
{
    /**
     * The GET runs on the caller's dispatcher. Only the response handling is moved to Main,
     * because it touches views.
     */
    suspend fun invokeSuspend() {

        try {
            var url = fragment.appPreference.GetPOCLWebApi() + "Receipt/GenerateReceiptRefNo"

            var responseCode = wac.GetMethodRequest(url, fragment.context, fragment.header, false)
            // withContext rethrows, so errors raised inside the response handler, such as JSON
            // parsing errors, also land in the catch below.
            withContext(Dispatchers.Main) {
                GenerateReceiptRefNoResponse(responseCode, wac, fragment).invokeSuspend()
            }

        } catch (e: Exception) {

            // If the fragment has no activity, the error is dropped, and loading and the footer
            // are left unchanged.
            fragment.activity?.runOnUiThread {

                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
                val err = ErrorMsgUtils.ErrMsgTitleObject().apply {
                    msg = "Exception: " + e.message
                }
                (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), err)
            }
        }

    }
}
