/*
 * Coroutine body that posts the sales request body and handles the reply on the main thread. On
 * success it stores the returned reference ID, sub-account and transaction time in ddaPreference,
 * then calls GenerateReceiptRefNo. On an API error or a non-200 code it makes the footer tab
 * clickable again, stops loading and reports the error. The success path resets neither the footer
 * tab nor the loading state here.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class TopUpPaymentFragmentInsertSalesReqClosure(
    private val wac : WebApiCall,
    private val fragment : TopUpPaymentFragment,
    private val inputBody : JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val responseCode = wac.newPostMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Sales/InsertSalesReq",inputBody.toString(), fragment.context, fragment.header)
        withContext(Dispatchers.Main) {
            if (responseCode == 200) {
                val strResponse = wac.GetResultString()
                if(!strResponse.isNullOrEmpty()){
                    val jsonObjectresp = JSONObject(strResponse)
                    val status_code = jsonObjectresp.getString("statusCode")

                    if (status_code == "0"){
                        // getJSONObject throws if data is missing, while the optString reads below
                        // fall back to a default for absent keys.
                        val res = jsonObjectresp.getJSONObject("data")

                        fragment.ddaPreference.SetRefID(res.optString("salRefId"))
                        fragment.ddaPreference.SetSubAcct(res.optString("newSubAcct"))
                        fragment.ddaPreference.SetTransDateTime(res.optString("strTransDateTime"))

                        // Runs only after all three preference writes above.
                        fragment.GenerateReceiptRefNo()
                    }
                    else {
                        // An API-level rejection restores the footer tab's clickability before the
                        // error is shown.
                        fragment.binding.footer.tabfooter3.isClickable = true
                        fragment.loadingVM.stopLoading()
                        (fragment.activity as MainActivity).PostExecHandling(status_code, fragment.getString(R.string.msgtype_error))
                    }

                }
            } else {
                // A non-200 code restores the same state and reports status "-1", with the HTTP
                // code attached.
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.responseCode = responseCode
                (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errObj)
            }
        }
    }
}
