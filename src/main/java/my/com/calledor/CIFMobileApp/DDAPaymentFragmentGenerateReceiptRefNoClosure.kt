/*
 * Fetches a receipt reference number and then starts receipt generation on DDAPaymentFragment. The
 * closure only builds a DDAPaymentGenerateReceiptRefNoRequest and runs it. The request does a GET
 * on the caller's dispatcher, then switches to the main thread to pass the HTTP code to
 * DDAPaymentGenerateReceiptRefNoResponse, which reads the JSON body from the same WebApiCall. The
 * response stores the number in ddaPreference before it calls procGenerateReceipt. Each failure
 * path makes the third footer tab clickable again and stops loading before it reports an error.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Gets a receipt reference number for the mandate and then starts the receipt generation.
 */
internal class DDAPaymentFragmentGenerateReceiptRefNoClosure(
    private val wac: WebApiCall,
    private val fragment: DDAPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DDAPaymentGenerateReceiptRefNoRequest(wac, fragment).invokeSuspend()
    }
}

class DDAPaymentGenerateReceiptRefNoRequest(var wac : WebApiCall, var fragment : DDAPaymentFragment)
{
    suspend fun invokeSuspend() {

        try {
            var url = fragment.appPreference.GetPOCLWebApi() + "Receipt/GenerateReceiptRefNo"

            // The returned HTTP status is what the response class branches on, while the body
            // stays inside wac and is read later with GetResultString.
            var responseCode = wac.GetMethodRequest(url, fragment.context, fragment.header, false)
            withContext(Dispatchers.Main) {
                DDAPaymentGenerateReceiptRefNoResponse(responseCode, wac, fragment).invokeSuspend()
            }

        } catch (e: Exception) {

            // Exceptions from the request or from the response handling both land here, and UI
            // work is posted to the main thread. If the fragment has no activity, nothing is
            // shown.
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

class DDAPaymentGenerateReceiptRefNoResponse(var responseCode : Int,var wac: WebApiCall, var fragment: DDAPaymentFragment)
{
    fun invokeSuspend()
    {
        when (responseCode) {
            200 -> {
                var result = wac.GetResultString()

                if (!result.isNullOrEmpty()) {
                    var resultObj = JSONObject(result)
                    var statusCode = resultObj.getString("statusCode")

                    if (statusCode == "0")
                    {
                        // getString also accepts a nested object and returns its text, which is
                        // then parsed back into a JSONObject.
                        var data = resultObj.getString("data")
                        var dataObj = JSONObject(data)
                        fragment.ddaPreference.SetReceiptRefNo(dataObj.getString("receiptRefNo"))

                        fragment.procGenerateReceipt()
                    }
                    else
                    {
                        // A non-zero statusCode is passed on to PostExecHandling as the error
                        // code, with no error object attached.
                        fragment.binding.footer.tabfooter3.isClickable = true
                        fragment.loadingVM.stopLoading()
                        (fragment.activity as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                    }
                }
            }
            else ->
            {
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
                val err = ErrorMsgUtils.ErrMsgTitleObject().apply {
                    responseCode = this@DDAPaymentGenerateReceiptRefNoResponse.responseCode
                }
                (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), err)
            }
        }
    }
}
