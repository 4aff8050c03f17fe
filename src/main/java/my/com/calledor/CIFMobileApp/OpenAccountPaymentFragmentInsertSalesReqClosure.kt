/*
 * Posts a sales request built from inputBody, then handles the reply on the main thread. On status
 * "0" it stores the reference ID, sub-account and transaction time in ddaPreference and continues
 * with GenerateReceiptRefNo. On an error status or a non-200 code it makes the footer tab
 * clickable again, stops loading and reports through MainActivity.
 */
package my.com.calledor.CIFMobileApp

import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

internal class OpenAccountPaymentFragmentInsertSalesReqClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPaymentFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val url = fragment.appPreference.GetPOCLWebApi() + "Sales/InsertSalesReq"
        // The JSON body is sent as a string, and the returned HTTP code is checked after switching
        // to Main.
        var methordReq = wac.newPostMethodRequest(url, inputBody.toString(), fragment.context, fragment.header)

        // update UI in main thread
        withContext(Dispatchers.Main) {
            if (methordReq == HttpURLConnection.HTTP_OK) {
                val json = wac.GetResultString()
                if (json != null && json.length > 0) {
                    var jsonObject = JSONObject(json)

                    var statusCode = jsonObject.getString("statusCode")

                    if (statusCode == "0") {
                        // getJSONObject throws if data is absent, while the optString reads below
                        // store an empty string for any missing key.
                        var jsonObject2 = jsonObject.getJSONObject("data")

                        fragment.ddaPreference.SetRefID(jsonObject2.optString("salRefId"))
                        fragment.ddaPreference.SetSubAcct(jsonObject2.optString("newSubAcct"))
                        fragment.ddaPreference.SetTransDateTime((jsonObject2.optString("strTransDateTime")))

                        // This branch neither stops loading nor makes the footer tab clickable
                        // again.
                        fragment.GenerateReceiptRefNo()

                    }
                    else {
                        // Makes the footer tab clickable again so it can be tapped after a
                        // rejected status.
                        fragment.binding.footer.tabfooter3.isClickable = true

                        fragment.loadingVM.stopLoading()
                        (fragment.activity as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                    }
                }
            } else {
                fragment.binding.footer.tabfooter3.isClickable = true

                fragment.loadingVM.stopLoading()

                val errObj = ErrorMsgUtils.ErrMsgTitleObject()

                // The HTTP code is carried in the error object, and the status "-1" is passed
                // alongside it.
                errObj.responseCode = methordReq
                (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errObj)

            }
        }
    }
}
