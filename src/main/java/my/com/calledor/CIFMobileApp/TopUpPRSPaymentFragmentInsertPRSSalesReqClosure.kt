/*
 * Submits a PRS sales request as JSON to the web API, then reads the reply on the main thread. A
 * statusCode of "0" saves the returned reference ID, sub-account and transaction time in the DDA
 * preferences before GenerateReceiptRefNo is called. Any other status, or an HTTP code other than
 * 200, re-enables the footer button, stops the loader and sends the error to
 * MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Posts the PRS sales request, then handles the response on the main thread
internal class TopUpPRSPaymentFragmentInsertPRSSalesReqClosure(
    private val call: WebApiCall,
    private val fragment: TopUpPRSPaymentFragment,
    private val inputData: JSONObject
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        val ResponseCode = call.newPostMethodRequest(fragment.appPreference.GetPOCLWebApi() + "PRSSales/InsertPRSSalesReq", inputData.toString(), fragment.context, fragment.header)

        // The footer, loader, preferences and activity are only touched after the switch to
        // Dispatchers.Main.
        withContext(Dispatchers.Main){
            if (ResponseCode == 200)
            {
                val Response = call.GetResultString()

                if (Response != null)
                {
                    // A null or empty body with HTTP 200 matches no branch, so the loader keeps
                    // running and no error is shown.
                    if (Response.isNotEmpty())
                    {
                        val obj = JSONObject(Response)
                        val StatusCode = obj.getString("statusCode")

                        // statusCode is read and compared as a string, so success means the text
                        // "0".
                        if (StatusCode == "0")
                        {
                            val jsObj = obj.getJSONObject("data")

                            // optString does not throw on a missing key, so an absent field is
                            // saved instead of aborting the handler.
                            fragment.ddaPreference.SetRefID(jsObj.optString( "salRefId"))
                            fragment.ddaPreference.SetSubAcct(jsObj.optString("newSubAcct"))
                            fragment.ddaPreference.SetTransDateTime(jsObj.optString("strTransDateTime"))

                            // Called only after all three fields are saved.
                            fragment.GenerateReceiptRefNo()
                        }
                        else
                        {
                            // Re-enabling the footer button lets the user submit again after the
                            // failure.
                            fragment.binding.footer.tabfooter3.isClickable = true
                            fragment.loadingVM.stopLoading()

                            (fragment.activity as MainActivity?)!!.PostExecHandling(StatusCode, fragment.getString(R.string.msgtype_error))
                        }
                    }
                }
            }
            else
            {
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()

                val errObj = ErrorMsgUtils.ErrMsgTitleObject()

                // The HTTP code travels in the error object, and the status passed alongside it is
                // "-1".
                errObj.responseCode = ResponseCode

                (fragment.activity as MainActivity?)!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errObj)
            }
        }
    }
}
