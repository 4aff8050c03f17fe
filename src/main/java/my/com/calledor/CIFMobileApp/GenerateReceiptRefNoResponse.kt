package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class GenerateReceiptRefNoResponse(var responseCode : Int,var wac: WebApiCall, var fragment: DDAPaymentFragment)
{
    fun invokeSuspend()
    {
        when (responseCode) {
            200 -> {
                var result = wac.GetResultString()

                // A null or empty body is ignored.
                if (!result.isNullOrEmpty()) {
                    var resultObj = JSONObject(result)
                    var statusCode = resultObj.getString("statusCode")

                    if (statusCode == "0")
                    {
                        // org.json getString returns a nested object as its JSON text. This
                        // re-parse therefore accepts "data" as either an object or a JSON-encoded
                        // string.
                        var data = resultObj.getString("data")
                        var dataObj = JSONObject(data)
                        // The ref number is stored before procGenerateReceipt is called. Loading
                        // stays active on this path.
                        fragment.ddaPreference.SetReceiptRefNo(dataObj.getString("receiptRefNo"))

                        fragment.procGenerateReceipt()
                    }
                    else
                    {
                        // The server's statusCode is passed straight to PostExecHandling as the
                        // error code.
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
                    // The label refers to this handler's code, not the error object's own
                    // property.
                    responseCode = this@GenerateReceiptRefNoResponse.responseCode
                }
                (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), err)
            }
        }
    }
}
